/*
 * Turns one PortfolioDividends value into four label/value rows through ReturnRow. Each value is
 * formatted to a string here, and all rows use black.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.models.PortfolioDividends
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toDollars

/**
 * The portfolio's dividend figures as label/value rows: the payout in dollars, and the yield,
 * growth and payout ratio as fractions shown in percent (as formatPercentClean does elsewhere on
 * this screen).
 */
@Composable
fun PortfolioDividends(data: PortfolioDividends) {
    // Background comes before padding, so the white also fills the 16dp side margins and the 8dp
    // top and bottom margins around the rows.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ReturnRow(text = "Annual Dividend Payout:", number = data.annualDividendPayout.toDollars(), color = Color.Black)
        ReturnRow(text = "Dividend Yield:", number = data.dividendYield.formatPercentClean(), color = Color.Black)
        ReturnRow(text = "Average Dividend Growth:", number = data.averageDividendGrowth.formatPercentClean(), color = Color.Black)
        ReturnRow(text = "Payout Ratio:", number = data.payoutRatio.formatPercentClean(), color = Color.Black)
    }
}
