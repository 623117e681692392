package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.navigation.NavController

private class PopBackStackSecond(private val navController: NavController) : Function0<Unit> {
    /**
     * Same single pop as the other back action; the result is ignored when the back stack cannot
     * pop.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
