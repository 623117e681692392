/*
 * Picks the composable for one page of the main pager by its index and wires it to the shared
 * NavController and MainVM. Every page except settings gets handlers built from that same view
 * model and nav controller. Pages 1 to 8 set viewModel.screenChange to true each time they
 * compose, while the overview (0) and settings (9) pages leave it alone. The sort and dialog
 * states are hoisted by the caller, and only the overview page receives them.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.renrotro.stockaid.ui.theme.ui.headlines.HeadLinesScreen
import com.renrotro.stockaid.ui.theme.ui.insiderTrades.InsiderTradeScreen
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.StatisticsScreen
import com.renrotro.stockaid.ui.theme.ui.overview.OverViewScreen
import com.renrotro.stockaid.ui.theme.ui.portfolioIdeasScreen.PortfolioIdeasScreen
import com.renrotro.stockaid.ui.theme.ui.ratings.RatingsScreen
import com.renrotro.stockaid.ui.theme.ui.secFilingsScreen.SecFilingsScreen
import com.renrotro.stockaid.ui.theme.ui.settings.SettingsScreen
import com.renrotro.stockaid.ui.theme.ui.statistics.StatisticsVM
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

/**
 * Content of one page of the main screen pager.
 */
@ExperimentalPagerApi
@Composable
internal fun PagerScope.MainScreenPage(
    page: Int,
    navController: NavController,
    sortBy: MutableState<String>,
    ascending: MutableState<String>,
    sortDialogVis: MutableState<Boolean>,
    ascendingDialogVis: MutableState<Boolean>,
    viewModel: MainVM,
    backStackEntry: NavBackStackEntry?,
    statsVM: StatisticsVM,
    setUrl: (String) -> Unit
) {
    // Any index outside 0 to 9 falls to the empty else branch, so the page renders nothing.
    when (page) {
        0 -> {
            OverViewScreen(navController, sortBy, ascending, sortDialogVis, ascendingDialogVis, viewModel)
        }
        1 -> {
            // This sits in the composable body, so it runs on every recomposition of this page,
            // not once.
            viewModel.screenChange.value = true
            // The holder itself is passed on, not its current value; SelectWatchlist writes its
            // value, so StatisticsScreen can read whichever id is current when it looks.
            val selectedList = viewModel.selectedListId()
            StatisticsScreen(
                navController,
                viewModel,
                NavToDeetsHandler(viewModel, navController),
                selectedList,
                backStackEntry,
                statsVM
            )
        }
        2 -> {
            viewModel.screenChange.value = true
            HeadLinesScreen(navController, viewModel)
        }
        3 -> {
            viewModel.screenChange.value = true
            CalendarScreen(navController, viewModel, CalendarEventClickHandler(viewModel, navController))
        }
        4 -> {
            viewModel.screenChange.value = true
            RatingsScreen(navController, RatingClickHandler(viewModel, navController), viewModel)
        }
        5 -> {
            viewModel.screenChange.value = true
            InsiderTradeScreen(navController, InsiderTradeClickHandler(viewModel, navController), viewModel)
        }
        6 -> {
            viewModel.screenChange.value = true
            // Handlers like this one are not wrapped in remember, so a new instance is built on
            // every recomposition.
            val openEarning = EarningClickHandler(viewModel, navController)
            // Unlike the handler above, this lambda is remembered with setUrl as its key, so
            // EarningsScreen gets the same instance across recompositions until the caller passes
            // a different setUrl.
            val openUrl = remember(setUrl) { { url: String -> setUrl(url) } }
            EarningsScreen(navController, openEarning, viewModel, openUrl)
        }
        7 -> {
            viewModel.screenChange.value = true
            // SEC filings receive the current watchlists directly, plus setUrl and the nav
            // controller bundled into a WebViewNavigator.
            SecFilingsScreen(
                navController,
                viewModel.watchListCurrent,
                FilingClickHandler(viewModel, navController),
                viewModel,
                WebViewNavigator(setUrl, navController)
            )
        }
        8 -> {
            viewModel.screenChange.value = true
            PortfolioIdeasScreen(navController, IdeaClickHandler(viewModel, navController), viewModel)
        }
        // Like the overview page, settings does not set screenChange.
        9 -> {
            SettingsScreen(navController, viewModel)
        }
        else -> {}
    }
}
