/*
 * Route content for a holding's details: it renders HoldingDetailsScreen with the navigation
 * controller and a HoldingDetailsVM that the caller supplies, so whoever builds the route owns
 * that view model.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.overview.HoldingDetailsScreen

@Composable
fun HoldingDetailsDestination(
    navController: NavHostController,
    viewModel: HoldingDetailsVM,
    scope: AnimatedVisibilityScope,
    entry: NavBackStackEntry
  ) {
    HoldingDetailsScreen(navController, viewModel)
  }
