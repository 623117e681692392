/*
 * Renders the top losers as overview rows, showing at most seven until the full-list flag is set.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.ui.theme.ui.mainScreens.overview.OverviewRow

/**
 * Reading both state values here makes the list redraw when the response arrives or the flag
 * flips.
 */
@Composable
fun TopLosersList(
    topLosers: MutableState<TodaysGainersResponse?>,
    topLosersFullList: MutableState<Boolean>,
    popularStockClick: (HoldingDetails) -> Unit
) {
        // Only the first 7 entries are shown unless the full list is expanded
        topLosers.value?.stocks?.forEachIndexed { index, stock ->
            if (index < 7 || topLosersFullList.value == true) {
                // With 10 stocks and the flag false, rows 0 to 6 render. A null response or stock
                // list renders none.
                OverviewRow(
                    stock = stock,
                    click = { popularStockClick(it) }
                )
            }
        }

}
