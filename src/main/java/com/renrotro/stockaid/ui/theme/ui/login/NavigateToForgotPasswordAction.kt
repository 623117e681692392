/*
 * Navigates the stored NavController to the forgot-password route, pushing it onto the back stack.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

internal class NavigateToForgotPasswordAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.ForgotPasswordScreen.route)
    }
}
