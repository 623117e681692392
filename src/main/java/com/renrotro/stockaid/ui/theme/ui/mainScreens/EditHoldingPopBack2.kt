package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.navigation.NavController

/**
 * Behaves the same as popBackStackCallback: each call pops one entry and drops the Boolean result.
 */
fun popBackStackCallback2(navController: NavController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
