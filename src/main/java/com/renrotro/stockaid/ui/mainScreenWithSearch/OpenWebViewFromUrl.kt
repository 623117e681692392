package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.navigation.NavController
import com.renrotro.stockaid.utils.nav.Screen

// ==================== CLICK HANDLERS AND EVENT FORWARDERS ====================

/** Sets the URL then navigates to WebViewScreen. */
internal class OpenWebViewFromUrl(
    private val setUrl: (String) -> Unit,
    private val navController: NavController
) : (String) -> Unit {

    override fun invoke(url: String) {
        // The URL is stored before navigating, the same order as NavigateToWebView.
        setUrl(url)
        navController.navigate(route = Screen.WebViewScreen.route)
    }
}
