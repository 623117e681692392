package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.ui.theme.ui.mainScreens.overview.OverviewRow

class TodaysTopRows(private val topGainers: MutableState<TodaysGainersResponse?>,
                       private val topGainersFullList: MutableState<Boolean>,
                       private val popularStockClick: (HoldingDetails) -> Unit) {
    /**
     * Reads both states during composition, so a new response or toggling the full list redraws
     * the rows; a null response or stock list draws nothing.
     */
    @Composable
    operator fun invoke(){
        // Only the first seven rows are shown until the full list is expanded
        topGainers.value?.stocks?.forEachIndexed { index, details ->
            if(index < 7 || topGainersFullList.value) OverviewRow(details, false, popularStockClick)
        }
    }
}

/** Today's Top Gainers / Losers section body: seven rows, or all of them with fullList set. */
@Composable
fun TodaysTopColumn(
    state: MutableState<TodaysGainersResponse?>,
    fullList: MutableState<Boolean>,
    click: (HoldingDetails) -> Unit
) {
    TodaysTopRows(state, fullList, click)()
}
