package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

/** RatingRow link click: sets the URL then navigates to WebViewScreen. */
internal class NavigateToWebView(
    private val setUrl: (String) -> Unit,
    private val navController: NavController
) : (String) -> Unit {

    override fun invoke(url: String) {
        // The URL is stored before the WebViewScreen route is pushed.
        setUrl(url)
        navController.navigate(route = Screen.WebViewScreen.route)
    }
}
