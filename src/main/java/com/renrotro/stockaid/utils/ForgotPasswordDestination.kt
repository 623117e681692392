/*
 * Exposes the forgot-password screen as a navigation destination; invoking it renders
 * ForgotPasswordScreen with the stored nav controller.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renrotro.stockaid.ui.theme.ui.login.ForgotPasswordScreen

/**
 * Lambda destination for forgot-password route.
 */
class ForgotPasswordDestination(private val navController: NavHostController) {
    /**
     * No route arguments are read from backStackEntry, and the scope is unused as well.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        backStackEntry: NavBackStackEntry
    ) {
        ForgotPasswordScreen(navController)
    }
}
