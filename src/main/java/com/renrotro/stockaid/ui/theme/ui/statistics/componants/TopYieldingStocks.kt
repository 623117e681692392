/*
 * Renders a white, full-width table of top-yielding stocks: a gray header row with "Top Yielding
 * Stocks" and "Yield" labels, then one row per entry. Each row pairs a tappable symbol-and-name
 * label with the stock's yield percentage. Taps are passed back to the caller through the click
 * callback with the tapped stock.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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

import com.renrotro.stockaid.models.TopYieldingStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

/**
 * If data is empty, only the header row is drawn; click is called only from a row's symbol
 * annotation.
 */
@Composable
fun TopYieldingStocks(
    data: List<TopYieldingStock>,
    click: (TopYieldingStock) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Padding comes before background in the modifier chain, so the gray fill sits inside a
        // 16dp white margin.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp).background(grayBackground),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start ){
            Text(
                text = "Top Yielding Stocks",
                modifier = Modifier.fillMaxWidth(0.7f).padding(8.dp),
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold,fontFamily = yantramanav)
            )
            Text(
                text = "Yield",
                modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp),
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold,fontFamily = yantramanav)
            )
        }

        // Rows are emitted in list order with a plain forEach, so every entry is composed at once
        // rather than lazily.
        data.forEach {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ){
                Row(modifier = Modifier.fillMaxWidth(0.7f).padding(8.dp)) {
                    // The annotated text is built once per row and reused in onClick, so tap
                    // offsets refer to the same string that is displayed; the annotation tag
                    // looked up is the symbol itself.
                    val annotated = it.symbol.toSymbolAnnotationWithName(it.name)

                    ClickableText(
                        text = annotated,
                        style = TextStyle(fontFamily = yantramanav),
                        onClick = { offset ->
                            // Only react when the tapped offset lies on the symbol annotation
                            annotated.getStringAnnotations(it.symbol, offset, offset)
                                .firstOrNull()?.let { _ ->
                                    click(it)
                                }
                        }
                    )
                }
                // The yield cell has no fixed width and takes the space left after the 0.7f label
                // cell.
                Text( text = it.metric.formatPercentClean(),
                    modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp),style = TextStyle(fontFamily = yantramanav) )
            }

        }
    }
}
