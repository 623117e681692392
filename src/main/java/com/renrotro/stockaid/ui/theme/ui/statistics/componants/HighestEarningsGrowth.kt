/*
 * Renders the statistics card of holdings with the highest forecasted earnings growth: a grey
 * header row with two column titles, then one row per entry in data. Each row has a name column at
 * 70% of the width, where only the symbol span reacts to taps by calling click with that entry.
 * The remaining space holds a percentage coloured by its sign. An empty list shows only the
 * header.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.models.HighestForecastedEarningsGrowth
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.redTrashColor
import com.renrotro.stockaid.ui.theme.statsPositiveGreen
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

@Composable
fun HighestEarningsGrowth(data: List<HighestForecastedEarningsGrowth>, click: (HighestForecastedEarningsGrowth) -> Unit) {

    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {

        Row(modifier = Modifier.fillMaxWidth().padding(16.dp).background(grayBackground),
            verticalAlignment = Alignment.CenterVertically) {
        // The 0.7f width matches the name column of each data row below, so the titles line up
        // over their values.
        Text(
            text = "Highest Forecasted Earnings Growth",
            modifier = Modifier.fillMaxWidth(0.7f).padding(8.dp),
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = yantramanav),
        )
        // With no width given, this title takes the space left after the first one.
        Text(
            text = "Forecasted Growth",
            modifier = Modifier.padding(top = 8.dp, end = 8.dp,
                bottom = 8.dp, start = 0.dp),
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = yantramanav),
            )
            }

        // Rows keep the list's order; nothing is sorted here.
        data.forEach { item ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),  verticalAlignment = Alignment.CenterVertically) {
                Row(modifier = Modifier.fillMaxWidth(0.7f).padding(8.dp),  verticalAlignment = Alignment.Top) {
                    val annotated = item.symbol.toSymbolAnnotationWithName(item.name)
                    // A tap outside a span tagged with item.symbol finds no annotation at that
                    // offset, so click is not called.
                    ClickableText(
                        text = annotated,
                        style = TextStyle(fontFamily = yantramanav) ,
                        onClick = { offset ->
                            annotated.getStringAnnotations(
                                tag = item.symbol,
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {
                                // If clicked on tagged part
                                click(item)
                            }
                        }
                    )
                }
                        // A metric of exactly 0 counts as growth and is green; any negative value,
                        // such as -0.05, is red.
                        Text("${item.metric.formatPercentClean()}",  modifier = Modifier.padding(top = 8.dp, end = 8.dp,
                            bottom = 8.dp, start = 0.dp), style = TextStyle(color = if (item.metric >= 0) statsPositiveGreen else redTrashColor, fontFamily = yantramanav))

            }
        }
    }
}
