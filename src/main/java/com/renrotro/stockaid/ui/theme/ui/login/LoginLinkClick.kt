/*
 * Click handler for annotated text that opens the login screen when the tapped character offset
 * lies inside a "Log in" annotation.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

internal class LoginLinkClick(private val loginAnnotation: AnnotatedString, private val navController: NavController) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Start and end are both the offset, so only an annotation spanning that character
        // matches, and a tap elsewhere does nothing.
        loginAnnotation.getStringAnnotations("Log in", offset, offset).firstOrNull()?.let {
            navController.navigate(Screen.LoginScreen.route)
        }
    }
}
