/*
 * Renders a white card that ranks stocks by beta: a header row, then one row per list item, in
 * list order. Each row pairs clickable annotated symbol-and-name text with the item's metric
 * formatted to two decimals. A tap calls click with that row's item, but only when it lands on the
 * span tagged with the item's symbol. An empty list shows only the header.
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
import com.renrotro.stockaid.models.LeastVolatileStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.roundTwoDecimal
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

@Composable
fun LowestBeta(data: List<LeastVolatileStock>, click: (LeastVolatileStock) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // Padding comes before background, so the gray fill is inset 16dp inside the white column
        // rather than reaching its edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(grayBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.7f width fraction matches the symbol cell in each data row, so the Beta
            // heading sits above the beta values.
            Text(
                text = "Least Volatile Stocks",
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontFamily = yantramanav,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            )
            Text(
                text = "Beta",
                modifier = Modifier
                    .padding(
                        top = 8.dp, bottom = 8.dp, end = 8.dp
                    ),
                style = TextStyle(
                    fontFamily = yantramanav,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
            )
        }
        // Rows are not lazy: every item is composed on each recomposition, which is fine for a
        // short list.
        data.forEach { details ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val symbolAnnotation = details.symbol.toSymbolAnnotationWithName(
                    name = details.name
                )
                // getStringAnnotations returns only annotations tagged with details.symbol that
                // cover the tapped offset, so taps on untagged parts of the text do nothing.
                val handleClick = { offset: Int ->
                    val clicked =
                        symbolAnnotation.getStringAnnotations(
                            details.symbol,
                            offset,
                            offset
                        ).firstOrNull() != null
                    if (clicked) {
                        click(details)
                    }
                }
                val textStyle = TextStyle(
                    fontFamily = yantramanav
                )
                // The wrapping Row fixes the clickable text to 70% of the width, leaving the rest
                // for the beta value.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(8.dp)
                ) {
                    ClickableText(
                        text = symbolAnnotation,
                        style = textStyle,
                        onClick = handleClick
                    )
                }
                // The rounded value's string form decides the padding below, so its digit count
                // drives which branch applies.
                val roundBeta = details.metric.roundTwoDecimal().toString()
                Text(
                    // Pad values with a single decimal digit to two decimals
                    text = if (roundBeta.length == 3) {
                        "${roundBeta}0"
                    } else if (roundBeta.endsWith(".0") ||
                        roundBeta.endsWith(".1") ||
                        roundBeta.endsWith(".2") ||
                        roundBeta.endsWith(".3") ||
                        roundBeta.endsWith(".4") ||
                        roundBeta.endsWith(".5") ||
                        roundBeta.endsWith(".6") ||
                        roundBeta.endsWith(".7") ||
                        roundBeta.endsWith(".8") ||
                        roundBeta.endsWith(".9")
                    ) {
                        "${roundBeta}0"
                    } else {
                        // Strings that already show two decimals, such as "0.87", pass through
                        // unchanged.
                        roundBeta
                    },
                    modifier = Modifier
                        .padding(
                            top = 8.dp, bottom = 8.dp, end = 8.dp
                        ),
                    style = TextStyle(
                        fontFamily = yantramanav
                    )
                )
            }
        }
    }
}
