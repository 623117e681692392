/*
 * Wraps NavController.popBackStack in a no-argument callback, discarding its Boolean result.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.navigation.NavController

fun popBackStackCallback(navController: NavController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
