package com.renrotro.stockaid.ui.theme.ui.portfolioIdeasScreen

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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.renrotro.stockaid.models.Idea
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.ProgressIndicator
import com.renrotro.stockaid.ui.theme.ui.insiderTrades.componants.InsiderTradeDataRow
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.ratings.componants.CompanyNameDateHeader
import com.renrotro.stockaid.utils.assetTypeVisual
import com.renrotro.stockaid.utils.nav.Screen
import com.renrotro.stockaid.utils.toMarketCap

/**
 * Portfolio ideas for the selected watch list ("All Watchlists" for the whole account), one card
 * per idea. A tap on the card opens the idea's page in the web view; a tap on the symbol is
 * passed to click.
 */
@Composable
fun PortfolioIdeasScreen(
    navController: NavController,
    click: (Idea) -> Unit,
    mainVM: MainVM
) {
    val vm: PortfolioIdeasVM = viewModel()

    // Reruns whenever the selected list id changes. An empty id loads nothing.
    LaunchedEffect(mainVM.selectedListId().value) {
        if (mainVM.selectedListId().value != "" && mainVM.selectedListId().value != "All Watchlists") {
            vm.getCurrentIdeas(mainVM.selectedListId().value)
            mainVM.screenChange.value = false
        } else if (mainVM.selectedListId().value == "All Watchlists") {
            vm.getIdeas()
            mainVM.screenChange.value = false
        }
    }

    // The ideas live in DataManager and are refilled by each load; the spinner shows while one
    // runs.
    if (!vm.getting.value) {
        // All rows share one label ratio so their values line up in a column.
        val width = 0.4f
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(registrationBackground)
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(vm.ideas()) { idea ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                            .clickable {
                                // An idea without a page does nothing on a card tap.
                                if (idea.url.isNotEmpty()) {
                                    vm.url = idea.url
                                    navController.navigate(Screen.WebViewScreen.route)
                                }
                            }
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .padding(top = 8.dp, bottom = 8.dp)
                        ) {
                            // No date, so the header shows only the name and the symbol.
                            CompanyNameDateHeader(idea.symbol, idea.holdingName, "", false) {
                                click(idea)
                            }
                            InsiderTradeDataRow("Asset Type:", idea.assetType.assetTypeVisual().ifEmpty { idea.assetType }, width)
                            InsiderTradeDataRow("Sector:", idea.sector, width)
                            // Market caps come in millions, as in the statistics' Average Market Cap.
                            InsiderTradeDataRow("Market Cap:", idea.marketCap.times(1000000).toMarketCap(), width)
                            InsiderTradeDataRow("P/E Ratio:", idea.peRatio, width)
                            InsiderTradeDataRow("Beta:", idea.beta, width)
                            InsiderTradeDataRow("Annual Dividend:", idea.annualDividend, width)
                        }
                    }
                }
            }
        }
    } else {
        ProgressIndicator()
    }
}
