/*
 * Lays out every entry of a CurrentMarketDataResponse side by side in one full-width row, one
 * TickerItem per entry, each getting an equal share of the width. The state's value is read during
 * composition, so assigning a new response to it redraws the row. Each item's background is a
 * green or red gradient chosen by the same sign test TickerItem uses for its chevron.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.models.CurrentMarketData
import com.renrotro.stockaid.models.CurrentMarketDataResponse
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.greenGradient
import com.renrotro.stockaid.ui.theme.redGradient

@Composable
fun TickerRow(currentMarketData: MutableState<CurrentMarketDataResponse?>){
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
        // Each item has weight 1 with fill on, so three entries get a third of the width each, all
        // 50dp tall; the background is added to this shared modifier per item.
        val modifier = Modifier
            .weight(1f, true)
            .height(50.dp)
        // A null response or a null results list draws an empty row.
        val list = currentMarketData.value?.results
        if (list != null) {
            for (data in list) {
                // A change of 0.0 is treated as a rise and gets the green gradient.
                TickerItem(
                    modifier = modifier
                        .background(if (data.priceChangePercent >= 0.0) greenGradient() else redGradient()),
                    data = data
                )
            }
        }
    }
}


@Preview
@Composable
fun TickerRowPrev(){
    AndroidTheme() {
            // The preview starts with an empty list so the check below can fill in sample data
            // once.
            var currentMarketData = remember{
                mutableStateOf<CurrentMarketDataResponse?>(
                    CurrentMarketDataResponse(listOf())
                )
            }
            // Assigning the sample list triggers recomposition; the list is then non-empty, so
            // this branch does not run again.
            if(currentMarketData.value?.results?.isEmpty() == true){
                currentMarketData.value = CurrentMarketDataResponse(
                    listOf(CurrentMarketData("USD", 28592.55, "", "DJIA", 1.2), CurrentMarketData("USD", 3925.34, "", "S&P", -1.2), CurrentMarketData("USD", 11456.55, "", "Nasdac", 0.5))
                )
            }
            TickerRow(currentMarketData = currentMarketData)
    }
}
