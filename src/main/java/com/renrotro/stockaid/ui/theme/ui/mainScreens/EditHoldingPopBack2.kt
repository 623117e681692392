package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.navigation.NavController

/**
 * Behaves the same as navController: each call pops one entry and drops the Boolean result.
 */
fun navController2(navController: NavController): () -> Unit {
    return {
        navController.popBackStack()
    }
}
