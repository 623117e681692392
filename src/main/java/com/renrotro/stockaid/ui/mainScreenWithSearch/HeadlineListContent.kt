package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.MainScreenHeadline
import com.renrotro.stockaid.utils.nav.Screen

private class HeadlineListContent(
    val headlines: MutableState<HeadlineResponseMainScreen?>,
    val allNews: MutableState<Boolean>,
    val setUrl: (String) -> Unit,
    val navController: NavController
) {
    @Composable
    operator fun invoke() {
        // A null response or null headline list renders nothing.
        val itemList = headlines.value?.headlines
        itemList?.forEachIndexed { index, item ->
            // Only the first seven headlines are shown unless all news is expanded
            if ((index <= 6 || allNews.value)) {
                MainScreenHeadline(headline = item, modifier = Modifier
                    .clickable {
                        // Clicks do nothing while the headline's own URL is null or empty.
                        if (!item.headlineURL.isNullOrEmpty()) {
                            // The URL is set before navigating, so the web view screen can read
                            // it.
                            setUrl.invoke(item.headlineURL)
                            navController.navigate(Screen.WebViewScreen.route)
                        }
                    })
            }
        }
    }
}

/** The news section's list: the first seven headlines, or all of them once allNews is set. */
@Composable
fun HeadlinesColumn(
    headlines: MutableState<HeadlineResponseMainScreen?>,
    allNews: MutableState<Boolean>,
    setUrl: (String) -> Unit,
    navController: NavController
) {
    HeadlineListContent(headlines, allNews, setUrl, navController)()
}
