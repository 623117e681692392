/*
 * Serves the secondary add-holding route with the same AddHoldingScreen as AddHoldingDestination,
 * passing the nav controller and details view model held from construction.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.AddHoldingScreen
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM

/**
 * Lambda destination for secondary add-holding route.
 */
class AddHoldingSecondDestination(
    private val navController: NavHostController,
    private val viewModel: HoldingDetailsVM
) {
    /**
     * Takes the animation scope and back-stack entry a route's content receives, yet reads
     * neither.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        AddHoldingScreen(navController, viewModel)
    }
}
