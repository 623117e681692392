/*
 * Renders one TickerItem from a fixed CurrentMarketData built from five positional arguments, two
 * of them numbers, 4123.31 and 0.09.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renrotro.stockaid.models.CurrentMarketData

internal val SampleTickerItem: @Composable() () -> Unit = {
    TickerItem(
        modifier = Modifier, data = CurrentMarketData(
            "USD",
            4123.31,
            "",
            "S&P",
            0.09
        )
    )
}
