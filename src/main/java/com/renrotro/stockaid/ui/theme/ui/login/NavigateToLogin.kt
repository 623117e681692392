/*
 * Callable that opens the login route; with a null controller, invoking it does nothing.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

class NavigateToLogin(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.navigate(Screen.LoginScreen.route)
    }
}
