package com.renrotro.stockaid.ui.theme.ui.login

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        // The result of popBackStack is ignored, so nothing happens when there is nothing to pop.
        navController.popBackStack()
    }
}
