/*
 * Shows portfolio statistics for the selected watchlist and refetches them whenever the selected
 * list changes. A LaunchedEffect keyed on listId first resets viewModel.apiStatusStats to a
 * waiting response. It then asks StatisticsVM for either all-watchlist or single-list statistics.
 * The body reads that same state. A finished response with data renders a scrolling column of
 * titled sections, each fed from one part of the data. A finished response without data shows an
 * error dialog instead. Clicks on any stock row in the sections go only through the click
 * callback, carrying that row's id.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.statistics.StatisticsVM
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.AverageMarketCap
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.BiggestLosersColumn
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.BiggestWinnersColumn
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.ChartRow
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.EarningsGrowth
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.HighestBeta
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.HighestEarningsGrowth
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.HighestMarketCap
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.HighestPEStocks
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.LargestHoldings
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.LowestBeta
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.LowestEarningsGrowth
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.LowestMarketCap
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.LowestPEStocks
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.PeRatioColumn
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.PortfolioDividends
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.PortfolioReturnsColumn
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.PortfolioVol
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.StatisticsHeaderRow
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.StatisticsPerformanceLineChart
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.TopYieldingStocks
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.UpcomingDividends
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiStatus

/**
 * Only listId, viewModel and click affect what is shown. The result state lives in the view model,
 * so statistics already loaded are kept across recompositions.
 */
@Composable
fun StatisticsScreen(
    navController: NavController, mainVM: MainVM,
    click: (id: String) -> Unit,
    listId: MutableState<String>, backStackEntry: NavBackStackEntry?, viewModel: StatisticsVM
) {

    // Remembered so the scroll position survives recompositions triggered by apiStatusStats
    // updates.
    val scrollState = rememberScrollState()
    var getStats by remember { mutableStateOf(true) }
    val context = LocalContext.current
    // Keyed on listId.value, so the block runs on first composition and again each time the
    // selected list changes. A running pass is cancelled when the key changes.
    LaunchedEffect(listId.value) {
        // The literal "All Watchlists" selects aggregated statistics. Any other value, including
        // an empty string, is sent as a single watchlist id.
        if (listId.value == "All Watchlists") {
            Log.e("StatisticsScreen", "stats all")
            // Resetting to waiting before the request hides the previous list's sections and any
            // error dialog until the new result is written.
            viewModel.apiStatusStats.value = ApiResponse.waiting(null)
            viewModel.getStats()
            viewModel.currentWatchlistId().value = listId.value
        } else {
            Log.e("StatisticsScreen", "stats id")
            // Same reset as the aggregated branch, so switching between lists never shows stale
            // data under the new selection.
            viewModel.apiStatusStats.value = ApiResponse.waiting(null)
            viewModel.getCurrentListStats(listId.value ?: "")
            viewModel.currentWatchlistId().value = listId.value
            getStats = false
        }
    }

    // The comparison is against a newly built waiting response, so it depends on how ApiResponse
    // defines equality. The data check also guards the !! reads further down within this same
    // composition pass.
    if (viewModel.apiStatusStats.value != ApiResponse.waiting(null) && viewModel.apiStatusStats.value.data != null) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
                .background(registrationBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            StatisticsHeaderRow("Asset Allocation by Sector", blueGradient())
            // Receives the state holder itself rather than its data, so the chart reads the value
            // on its own.
            ChartRow(viewModel.apiStatusStats)

            StatisticsHeaderRow("Largest Holdings", blueGradient())
            // A missing list falls back to an empty one, so the component renders with no rows
            // instead of failing.
            val largestHoldings =
                viewModel.apiStatusStats.value.data?.largestHoldings ?: arrayListOf()
            // Each row's item is reduced to its id before reaching the caller, so the caller never
            // depends on the item type.
            LargestHoldings(largestHoldings, "Holding", "% of Portfolio", click = { click(it.id) })
            StatisticsHeaderRow("Portfolio Returns", blueGradient())
            PortfolioReturnsColumn(viewModel.apiStatusStats)
            // Both winners and losers sit under portfolioReturns, which may be null. Either
            // missing level yields an empty list.
            val biggestWinners =
                viewModel.apiStatusStats.value.data?.portfolioReturns?.biggestWinners ?: arrayListOf()
            BiggestWinnersColumn(biggestWinners, "Biggest Winners", "ROI",  click = { click(it.id) })
            val biggestLosers = viewModel.apiStatusStats.value.data?.portfolioReturns?.biggestLosers ?: arrayListOf()
            BiggestLosersColumn(biggestLosers, "Biggest Losers","ROI",  click = { click(it.id) })
            StatisticsHeaderRow("Portfolio Performance", blueGradient())
            // Passed as-is, possibly null. The chart component handles a missing performance list.
            StatisticsPerformanceLineChart(viewModel.apiStatusStats.value.data?.portfolioPerformances)
            StatisticsHeaderRow("Portfolio P/E Ratio", blueGradient())
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Receives the nullable P/E section. The lines below read its lists with !!,
                // relying on data being non-null from the check above.
                PeRatioColumn(viewModel.apiStatusStats.value.data?.portfolioPE)
            }
            // From here on, data!! is followed by direct property access. The portfolioPE,
            // portfolioVolatility, averageMarketCap, watchlistForecastedEarningsGrowth and
            // portfolioDividends sections are read without null fallbacks, unlike the earlier
            // sections.
            val highestPEStocks = viewModel.apiStatusStats.value.data!!.portfolioPE.highestPEStocks
            HighestPEStocks(highestPEStocks,  click = { click(it.id) })
            val lowestPEStocks = viewModel.apiStatusStats.value.data!!.portfolioPE.lowestPEStocks
            LowestPEStocks(lowestPEStocks,  click = { click(it.id) })
            StatisticsHeaderRow(" Portfolio Volatility (Beta)", blueGradient())
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Volatility summary first, then the most and least volatile stocks as two
                // separate clickable lists.
                PortfolioVol(viewModel.apiStatusStats.value.data!!.portfolioVolatility)
            }
            val mostVolatileStocks =
                viewModel.apiStatusStats.value.data!!.portfolioVolatility.mostVolatileStocks
            HighestBeta(mostVolatileStocks,  click = { click(it.id) })
            val leastVolatileStocks =
                viewModel.apiStatusStats.value.data!!.portfolioVolatility.leastVolatileStocks
            LowestBeta(leastVolatileStocks,  click = { click(it.id) })
            StatisticsHeaderRow("Average Market Cap", blueGradient())
            // The market-cap and earnings-growth rows add 8dp of top padding, which the P/E,
            // volatility and dividend rows do not.
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                AverageMarketCap(viewModel.apiStatusStats.value.data!!.averageMarketCap)
            }
            val highestMarketCapStocks =
                viewModel.apiStatusStats.value.data!!.averageMarketCap.highestMarketCapStocks
            // Highest and lowest market-cap lists come from the same averageMarketCap object that
            // feeds the summary row above.
            HighestMarketCap(highestMarketCapStocks,  click = { click(it.id) })
            val lowestMarketCapStocks =
                viewModel.apiStatusStats.value.data!!.averageMarketCap.lowestMarketCapStocks
            LowestMarketCap(lowestMarketCapStocks,  click = { click(it.id) })
            StatisticsHeaderRow("Forecasted Earnings Growth", blueGradient())
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                EarningsGrowth(viewModel.apiStatusStats.value.data!!.watchlistForecastedEarningsGrowth)
            }
            val highestForecastedEarningsGrowth =
                viewModel.apiStatusStats.value.data!!.watchlistForecastedEarningsGrowth.highestForecastedEarningsGrowth
            // Forecasted growth lists come from the watchlist-level section, mirroring the
            // highest/lowest pattern used for P/E, beta and market cap.
            HighestEarningsGrowth(highestForecastedEarningsGrowth, click = { click(it.id) })
            val lowestForecastedEarningsGrowth =
                viewModel.apiStatusStats.value.data!!.watchlistForecastedEarningsGrowth.lowestForecastedEarningsGrowth
            LowestEarningsGrowth(lowestForecastedEarningsGrowth, click = { click(it.id) })
            StatisticsHeaderRow(" Portfolio Dividends", blueGradient())
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                PortfolioDividends(viewModel.apiStatusStats.value.data!!.portfolioDividends)
            }
            val topYieldingStocks =
                viewModel.apiStatusStats.value.data!!.portfolioDividends.topYieldingStocks
            // Dividend section ends the column: top yields, then upcoming payments, both clickable
            // by id.
            TopYieldingStocks(topYieldingStocks,  click = { click(it.id) })
            val upcomingDividendPayments =
                viewModel.apiStatusStats.value.data!!.portfolioDividends.upcomingDividendPayments
            UpcomingDividends(upcomingDividendPayments,  click = { click(it.id) })
        }
    } else if (viewModel.apiStatusStats.value.apiStatus != ApiStatus.WAITING && viewModel!!.apiStatusStats.value.data == null) {
        // Shown for any finished status that carries no data. Both dismissing and tapping Ok set
        // the state back to waiting, which removes the dialog. The LaunchedEffect key does not
        // change then, so no new request starts until listId changes, and the screen stays empty
        // meanwhile.
        AlertDialog(onDismissRequest = { viewModel.apiStatusStats.value = ApiResponse.waiting(null) }, buttons = {
            Text(
                text = "Ok",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp, bottom = 8.dp)
                    .clickable { viewModel.apiStatusStats.value = ApiResponse.waiting(null) },
                textAlign = TextAlign.End
            )
        }, title = {
            Text(text = "Error")
        }, text = {
            Text(text = "Unable to load statistics.")
        })
        // Runs on every recomposition while the dialog is visible, logging the full failed
        // response.
        Log.e("StatisticsScreen", "error = ${viewModel.apiStatusStats.value}")
    }
}

/**
 * Builds the screen with fresh view models and no back-stack entry. The empty listId takes the
 * single-list branch, so the preview requests statistics for an empty id.
 */
@Preview
@Composable
fun StatisticsScreenPreview() {
    StatisticsScreen(
        rememberNavController(),
        MainVM(), {}, mutableStateOf(""),null, StatisticsVM()
    )

}
