/*
 * Click handler that makes the held NavController navigate to the route of the edit watch list
 * screen.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

class NavigateToEditWatchList(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.EditWatchListScreen.route)
    }

}
