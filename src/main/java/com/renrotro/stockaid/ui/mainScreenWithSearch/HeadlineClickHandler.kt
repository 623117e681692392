/*
 * Handles a headline click in two stages. The first click expands the all-news view. A later click
 * opens the headlines' full page URL in the web view screen.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.utils.nav.Screen

class HeadlineClickHandler(
    private val headlines: MutableState<HeadlineResponseMainScreen?>,
    private val setUrl: (String) -> Unit,
    private val navController: NavController,
    private val allNewsState: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(string: String) {

        // While allNewsState is false, a click only sets it to true and nothing navigates.
        if (allNewsState.value != true) {
            allNewsState.value = true
        } else if (headlines.value?.fullPageUrl != null
        ) {
            val url = headlines.value?.fullPageUrl ?: ""
            // The URL is handed over through setUrl because the navigate call passes only the
            // route.
            setUrl(url)
            navController.navigate(Screen.WebViewScreen.route)
        }
    }
}
