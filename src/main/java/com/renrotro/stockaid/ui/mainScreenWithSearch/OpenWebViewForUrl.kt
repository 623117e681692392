/*
 * Opens a given URL in the web view screen by storing it through setUrl and then navigating to
 * that route.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.navigation.NavController

import com.renrotro.stockaid.utils.nav.Screen

class OpenWebViewForUrl(
    private val setUrl: (String) -> Unit,
    private val navController: NavController
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        setUrl(url)
        navController.navigate(Screen.WebViewScreen.route)
    }

}
