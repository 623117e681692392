/*
 * Moves the given navigation controller one destination up whenever invoked.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.navigation.NavController

class NavigateUpAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
