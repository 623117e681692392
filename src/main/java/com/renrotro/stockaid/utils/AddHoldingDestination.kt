/*
 * Adapts the add-holding screen into a callable navigation destination: it keeps the nav
 * controller and details view model given at construction and, when invoked, renders
 * AddHoldingScreen with both.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.AddHoldingScreen
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM

/**
 * Lambda destination for add-holding route.
 */
class AddHoldingDestination(
    private val navController: NavHostController,
    private val viewModel: HoldingDetailsVM
) {
    /**
     * Neither scope nor backStackEntry is read.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        AddHoldingScreen(navController, viewModel)
    }
}
