/*
 * Back-button handler that pops only the top destination off the NavController's back stack;
 * onBackClick wraps a controller in one, leaving invocation to the caller.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class PopBackStackOnBackClick(private val navController: NavController) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        /*Navigate back without adding a new holding */
        navController.popBackStack()
    }
}

internal fun onBackClick(navController: NavController) = PopBackStackOnBackClick(navController)
