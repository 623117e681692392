/*
 * Shows a scrolling list of earnings entries for the watchlist chosen in MainVM, fetched through
 * EarningsScreenVM. A LaunchedEffect keyed on the selected list id starts the fetch, and the
 * screen shows a progress indicator until the response holds data. Each entry is a white card of
 * labelled rows. Tapping the card opens its detail page in the web view screen, while tapping the
 * header hands the Earning to the caller's click callback.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.renrotro.stockaid.models.Earning
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.earningsScreen.EarningsScreenVM
import com.renrotro.stockaid.ui.theme.ui.insiderTrades.componants.InsiderTradeDataRow
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.ratings.componants.CompanyNameDateHeader
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.nav.Screen
import com.renrotro.stockaid.utils.toDollars

/**
 * setUrl is always called before navigate, so the URL is already handed over by the time the
 * WebViewScreen route opens.
 */
@Composable
fun EarningsScreen(
    navController: NavController,
    click:(Earning)->Unit,
    mainVM: MainVM,
    setUrl:(String)->Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the fetched
    // earnings survive recomposition instead of being refetched.
    val vm: EarningsScreenVM = viewModel()
    // The effect reruns only when the selected id changes, not on every recomposition; both
    // fetching branches then reset screenChange to false.
    LaunchedEffect (key1 = mainVM.selectedListId().value) {
        // A specific list id goes to getCurrentEarnings, and the "All Watchlists" label goes to
        // getEarnings; an empty id matches neither branch, so nothing is fetched.
        if (mainVM.selectedListId().value != "" && mainVM.selectedListId().value != "All Watchlists"){
            vm.getCurrentEarnings(id = mainVM.selectedListId().value ?: "")
            mainVM.screenChange.value = false
        } else if(mainVM.selectedListId().value != "" && mainVM.selectedListId().value == "All Watchlists"){
            vm.getEarnings()
            mainVM.screenChange.value = false
        }
    }
    // Loading is judged only by data being null, so the spinner stays up until the view model
    // stores a response with data.
    if (vm.earningsResponse.value.data != null) {
        // The same fraction goes to every row below so all rows are laid out alike.
        val width = 0.45f
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(registrationBackground)
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // If data is present but earnings is null, an empty list is shown rather than the
                // spinner.
                items(vm.earningsResponse.value.data?.earnings ?: listOf()) {
                    // The 6.dp top padding lets the registrationBackground show as a gap between
                    // the white cards, and the whole card is the click target.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                            .clickable {
                                // detailsURL is a path appended straight after the host.
                                setUrl("https://www.marketbeat.com" + it.detailsURL)
                                navController.navigate(Screen.WebViewScreen.route)
                            }
                    ) {

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .padding(top = 8.dp, bottom = 8.dp)
                        ) {
                            // The positional false is passed as the header's next parameter; the
                            // header lambda ignores its string and reports the tapped Earning
                            // instead.
                            CompanyNameDateHeader(
                                symbol = it.symbol,
                                title = it.company,
                                date = it.earningsDate, false
                            ) { string ->
                                click(it)
                            }
                            InsiderTradeDataRow(
                                label = "Release Time:",
                                value = it.accouncementTime,
                                width = width
                            )
                            InsiderTradeDataRow(
                                label = "Quarter:",
                                value = it.quarter,
                                width = width
                            )
                            InsiderTradeDataRow(
                                label = "Consensus Estimate:",
                                value = it.consensusEPS.toDollars(),
                                width = width
                            )
                            InsiderTradeDataRow(
                                label = "Actual EPS:",
                                value = it.actualEPS.toDollars(),
                                width = width
                            )
                            InsiderTradeDataRow(
                                label = "Revenue Estimate:",
                                value = it.consensusRevenueText,
                                width = width
                            )
                            InsiderTradeDataRow(
                                label = "Actual Revenue:",
                                value = it.actualRevenueText,
                                width = width
                            )
                        }
                    }
                }
            }
        }

    } else {
        // Shown both while a fetch is running and when no fetch has been started yet.
        ProgressIndicator()
    }
}

@Preview(showBackground = true)
@Composable
fun EarningsScreenPreview() {
    // The preview builds a new MainVM and no-op callbacks.
    EarningsScreen(rememberNavController(), {}, mainVM = MainVM(),{})
}
