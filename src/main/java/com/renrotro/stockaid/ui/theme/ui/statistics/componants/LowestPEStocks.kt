/*
 * Renders a white card that lists stocks with their P/E values. A gray header row labels the two
 * columns. Each LowestPEStock in the list then becomes a row, with a clickable symbol-and-name
 * label on the left and its metric on the right. Tapping the label passes that row's item to the
 * click callback. A null or empty list leaves only the header.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.models.LowestPEStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.roundTwoDecimal
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

/**
 * click receives the tapped row's LowestPEStock itself, not an index or a symbol string.
 */
@Composable
fun LowestPEStocks(list: List<LowestPEStock>?, click: (LowestPEStock) -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Padding comes before background in the modifier chain, so the gray fill is inset 16dp
        // from the card edges rather than reaching them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(grayBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The 0.7 width fraction matches the label cell of each data row, so the P/E header
            // sits over the metric column.
            Text(
                text = "Lowest P/E Stocks",
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav,
                )
            )

            Text(
                text = "P/E Ratio",
                modifier = Modifier.padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav,
                )
            )
        }

        // A null list skips this loop entirely, so only the header row is drawn.
        list?.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The label's annotations are tagged with the symbol, and the onClick lambda below
                // looks them up by that tag.
                val text = item.symbol.toSymbolAnnotationWithName(item.name)
                val style = TextStyle(
                    fontFamily = yantramanav,
                )
                // Calls click only when the tapped character offset falls inside an annotation
                // tagged with item.symbol, so taps elsewhere in the label do nothing. The lambda
                // is keyed on text, item and click, so a changed row or callback rebuilds it
                // instead of keeping a stale one.
                val onClick: (Int) -> Unit = remember(text, item, click) {
                    { offset ->
                        text.getStringAnnotations(item.symbol, offset, offset)
                            .firstOrNull()?.let {
                                click(item)
                            }
                    }
                }

                // This cell also takes 0.7 of the row width, which keeps each label aligned under
                // the header title.
                Row(
                    modifier = Modifier.fillMaxWidth(0.7f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    ClickableText(
                        text = text,
                        style = style,
                        onClick = onClick
                    )
                }

                // The string form of the rounded metric, which the checks below inspect to decide
                // whether to pad it to two decimals.
                val metricString = item.metric.roundTwoDecimal().toString()


                // A string of length 3 such as "1.5" becomes "1.50". "12.34" does not end in a dot
                // plus one digit, so it is shown unchanged. "12.5" ends in ".5", so it becomes
                // "12.50".
                Text(
                    text = if (metricString.length == 3) "${item.metric.roundTwoDecimal()}0"
                    else if (
                        !metricString.endsWith(".0") &&
                        !metricString.endsWith(".1") &&
                        !metricString.endsWith(".2") &&
                        !metricString.endsWith(".3") &&
                        !metricString.endsWith(".4") &&
                        !metricString.endsWith(".5") &&
                        !metricString.endsWith(".6") &&
                        !metricString.endsWith(".7") &&
                        !metricString.endsWith(".8") &&
                        !metricString.endsWith(".9")
                    ) metricString
                    else "${item.metric.roundTwoDecimal()}0", modifier = Modifier.padding(
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 8.dp
                    ), style = TextStyle(
                        fontFamily = yantramanav,
                    )
                )

            }
        }
    }
}
