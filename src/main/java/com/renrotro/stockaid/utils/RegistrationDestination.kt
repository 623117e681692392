/*
 * Route content for registration: it renders RegistrationScreen and passes it the navigation
 * controller as its only input.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renrotro.stockaid.ui.theme.ui.login.RegistrationScreen

@Composable
  fun RegistrationDestination(
      navController: NavHostController,
      scope: AnimatedVisibilityScope,
      entry: NavBackStackEntry
  ) {
    RegistrationScreen(navController)
  }
