/*
 * Shows the watch-list edit screen with a NavController that is created and remembered only for
 * this composable.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

@Composable
fun EditWatchListScreenContent(){

    val navController = rememberNavController()

    EditWatchListScreen(navController = navController)

}
