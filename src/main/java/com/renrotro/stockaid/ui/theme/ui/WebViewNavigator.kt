/*
 * Stores the string through the setter, then navigates to the web view screen route, so the value
 * is set before navigation is requested.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

class WebViewNavigator(
    private val setUrl: (String) -> Unit,
    private val navController: NavController
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        setUrl(it)
        navController.navigate(Screen.WebViewScreen.route)
    }
}
