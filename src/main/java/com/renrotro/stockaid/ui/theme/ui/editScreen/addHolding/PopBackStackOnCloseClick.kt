package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

/**
 * Identical to PopBackStackOnBackClick; both pop just the top destination.
 */
internal class PopBackStackOnCloseClick(private val navController: NavController) : Lambda<Unit>(0), () -> Unit {
    /**
     * Same single pop as the other back action; the result is ignored when the back stack cannot
     * pop.
     */
    override fun invoke() {
        /*Navigate back without adding a new holding */
        navController.popBackStack()
    }
}

internal fun onCloseClick(navController: NavController) = PopBackStackOnCloseClick(navController)
