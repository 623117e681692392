/*
 * Route content for the start screen: it renders StartScreen and passes along only the navigation
 * controller.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renrotro.stockaid.ui.theme.ui.login.StartScreen

@Composable
  fun StartDestination(
      navController: NavHostController,
      scope: AnimatedVisibilityScope,
      entry: NavBackStackEntry
  ) {
    StartScreen(navController)
  }
