/*
 * Renders the portfolio returns section as three labelled rows (cost basis, holdings value and
 * ROI), each drawn by ReturnRow from the portfolioReturns of the observed ApiResponse data. The
 * column reads that state during composition, so assigning a new value to it recomposes the
 * column. When the data or its returns are absent, each row shows a placeholder and the ROI colour
 * falls back to black, which the preview shows with a success response holding null data.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.models.Stats
import com.renrotro.stockaid.ui.theme.negativeColor
import com.renrotro.stockaid.ui.theme.positiveColor
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toDollars
import com.renrotro.stockaid.utils.api.ApiResponse

@Composable
fun PortfolioReturnsColumn(apiStatusStats: MutableState<ApiResponse<Stats>>) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each value falls back to its own placeholder when data or portfolioReturns is null, so
        // all three rows always render.
        val costBasis = apiStatusStats.value.data?.portfolioReturns?.let { it.costBasis.toDollars() } ?: "$0.00"
        ReturnRow(text = "Cost Basis:", number = costBasis, color = Color.Black)
        val holdingsValue = apiStatusStats.value.data?.portfolioReturns?.let { it.holdingsValue.toDollars() } ?: "$0.00"
        ReturnRow(text = "Holding Value:", number = holdingsValue, color = Color.Black)
        val roiPercentage = apiStatusStats.value.data?.portfolioReturns?.let { it.roiPercentage.formatPercentClean(1) } ?: "0%"
        // The colour follows the sign of the raw ROI; for example, 0 gives positiveColor and -3
        // gives negativeColor.
        val textColor = when (apiStatusStats.value.data?.portfolioReturns == null) {
            false -> {
                // This reads the number again and shadows the formatted string above, so the sign
                // test compares the value rather than its text; this branch runs only when
                // portfolioReturns is non-null.
                val roiPercentage = apiStatusStats.value.data?.portfolioReturns?.roiPercentage
                when {
                    roiPercentage!! >= 0 -> positiveColor
                    roiPercentage < 0 -> negativeColor
                    else -> {
                        Color.Black
                    }
                }
            }
            // With no data or no returns, as in the preview, the ROI stays black to match the
            // placeholders.
            true -> Color.Black
        }
        ReturnRow(text = "ROI:", number = roiPercentage, color = textColor)
    }
}

@PreviewLightDark
@Composable
fun PortfolioReturnsColumnPreview() {
    PortfolioReturnsColumn(apiStatusStats = mutableStateOf(ApiResponse.success(null)))
}
