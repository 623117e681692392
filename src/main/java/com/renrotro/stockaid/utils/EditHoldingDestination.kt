/*
 * Route content for editing a holding: it renders EditHoldingScreen and hands it only the
 * navigation controller, so that screen handles its own navigation.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renrotro.stockaid.ui.theme.ui.mainScreens.EditHoldingScreen

@Composable
fun EditHoldingDestination(
    navController: NavHostController,
    scope: AnimatedVisibilityScope,
    entry: NavBackStackEntry
  ) {

    EditHoldingScreen(navController)
  }
