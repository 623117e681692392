/*
 * Route content for login: it renders LoginScreen and gives it the navigation controller as its
 * only input.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.renrotro.stockaid.ui.theme.ui.login.LoginScreen

@Composable
  fun LoginDestination(
    navController: NavHostController,
    scope: AnimatedVisibilityScope,
    entry: NavBackStackEntry
  ) {
    LoginScreen(navController)
  }
