package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.navigation.NavController

private class PopBackStackFirst(private val navController: NavController) : Function0<Unit> {
    /**
     * Pops one destination; the Boolean result is ignored, so nothing happens when nothing can be
     * popped.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
