/*
 * Navigates back by popping the captured controller's back stack when invoked.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.navigation.NavController

class PopBackStackAction(private var navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
