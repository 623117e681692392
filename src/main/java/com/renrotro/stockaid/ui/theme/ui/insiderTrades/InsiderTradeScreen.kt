/*
 * Shows a scrollable list of insider trades held by InsiderVM, loading them when the selected list
 * id in MainVM changes. A fetch happens only while MainVM's screenChange flag is true, and the
 * flag is then cleared so each screen change triggers a single load. Until the response carries
 * data, a progress indicator stands in for the list. Tapping a trade card stores its SEC filing
 * URL on the view model and opens the web view route, while the header's own click passes the
 * trade to the caller's callback.
 */
package com.renrotro.stockaid.ui.theme.ui.insiderTrades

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

import com.renrotro.stockaid.models.InsiderTrade
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.ui.theme.ui.insiderTrades.componants.InsiderTradeDataRow
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.ratings.componants.CompanyNameDateHeader
import com.renrotro.stockaid.utils.nav.Screen
import com.renrotro.stockaid.utils.toDollars

@Composable
fun InsiderTradeScreen(
    navController: NavController,
    click: (InsiderTrade) -> Unit,
    mainVM: MainVM
) {
    // viewModel() returns the InsiderVM tied to the current ViewModelStoreOwner, so recompositions
    // reuse the same instance and its loaded response.
    val vm: InsiderVM = viewModel()
    val tickerForInsiderSearch = mainVM.selectedListId()

    // Keyed on the selected id's value, this effect restarts whenever that value changes. "All
    // Watchlists" loads through getInsiderTrades(), any other non-empty id goes to
    // getCurrentInsiderTrades(id), and an empty id loads nothing.
    LaunchedEffect(tickerForInsiderSearch.value) {
        if (mainVM.selectedListId().value != "" && mainVM.selectedListId().value != "All Watchlists" && mainVM.screenChange.value == true) {
            // A null id passes both inequality checks above and reaches this call as an empty
            // string.
            vm.getCurrentInsiderTrades(mainVM.selectedListId().value ?: "")
            // Clearing the flag after the request means a later change of id fetches again only if
            // screenChange is set back to true first.
            mainVM.screenChange.value = false
        } else if (mainVM.selectedListId().value != "" && mainVM.selectedListId().value == "All Watchlists" && mainVM.screenChange.value == true) {
            vm.getInsiderTrades()
            mainVM.screenChange.value = false
        }
    }

    val insiderResponse = vm.insiderResponse.value

    // A null data field is treated as still loading, so the list appears only once a response with
    // data exists.
    if (insiderResponse.data != null) {
        Column(
            modifier = Modifier
                .background(registrationBackground)
                .fillMaxSize()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // The response is read again here, and if data is null at this point an empty list
                // is shown.
                items(vm.insiderResponse.value.data?.insiderTrades ?: ArrayList()) { trade ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .padding(top = 8.dp, bottom = 8.dp)
                                .clickable {
                                    // The link is stored on the view model before navigating, and
                                    // the web view route itself carries no URL.
                                    vm.url = trade.secFilingURL
                                    navController.navigate(Screen.WebViewScreen.route)
                                }
                        ) {
                            CompanyNameDateHeader(
                                trade.symbol,
                                trade.company,
                                trade.transactionDate,
                                true
                            ) {
                                // This is the header's click, separate from the card's clickable,
                                // which opens the filing instead.
                                click.invoke(trade)
                            }

                            InsiderTradeDataRow(
                                "Insider Name:",
                                "${trade.insiderName} (${trade.insiderTitle})",
                                0.35f
                            )
                            InsiderTradeDataRow(
                                "Buy/Sell:",
                                trade.actionTaken, 0.35f
                            )
                            InsiderTradeDataRow(
                                "Number of Shares:",
                                trade.numberOfShares.toString(), 0.35f
                            )
                            InsiderTradeDataRow(
                                "Total Transaction:",
                                trade.transactionValue.toDollars(), 0.35f
                            )
                        }
                    }
                }
            }
        }
    } else {
        ProgressIndicator()
    }

}

@Preview(showBackground = false)
@Composable
fun InsiderTradeScreenPreview() {
    // Builds the screen with a remembered nav controller, a no-op click handler and a newly
    // created MainVM.
    InsiderTradeScreen(rememberNavController(), {}, MainVM())
}
