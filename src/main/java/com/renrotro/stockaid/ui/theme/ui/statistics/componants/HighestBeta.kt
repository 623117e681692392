/*
 * Renders a white card of stocks with their beta values: a gray header row labels the name column
 * and the Beta column, then one row follows for each MostVolatileStock in the order given. Each
 * row shows a clickable symbol-and-name text on the left and the stock's metric, shown with two
 * decimals, on the right. A tap reports that row's stock through the click callback, but only when
 * it lands on text annotated with that stock's symbol.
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

import com.renrotro.stockaid.models.MostVolatileStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.roundTwoDecimal
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

/**
 * Holds no state of its own and rebuilds from data on each recomposition, so an empty list shows
 * only the header row.
 */
@Composable
fun HighestBeta(data: List<MostVolatileStock>, click: (MostVolatileStock) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(grayBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.7 width fraction matches the name cell in each data row, which keeps the Beta
            // label lined up above the values.
            Text(
                text = "Most Volatile Stocks",
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
            Text(
                text = "Beta",
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
        }
        // Here `it` is the current MostVolatileStock, and both the click lambda and the value text
        // below capture it.
        data.forEach {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(8.dp)
                    , verticalAlignment = Alignment.Top
                ) {
                    // Built once per row so that the same annotated string is both displayed and
                    // searched when a tap arrives.
                    val clickAbleText = it.symbol.toSymbolAnnotationWithName(it.name)
                    // The click offset is the index of the tapped character; passing it as both
                    // start and end returns only annotations covering that character, so a tap
                    // outside the symbol-tagged span invokes nothing.
                    ClickableText(
                        text = clickAbleText,
                        style = TextStyle().copy(
                            fontFamily = yantramanav
                        ),
                        onClick = { offset ->
                            // We check if there is an annotation tagged with the stock's symbol
                            // at the clicked position
                            clickAbleText
                                .getStringAnnotations(
                                    tag = it.symbol,
                                    start = offset,
                                    end = offset
                                )
                                .firstOrNull()
                                ?.let { annotation ->
                                   click.invoke(it)
                                }

                        })
                }
                // Appends a "0" when the rounded metric's string has a single digit after the
                // point, so values read with two decimals.
                Text(
                    text = if (it.metric.roundTwoDecimal().toString().length==3) {
                        it.metric.roundTwoDecimal().toString() + "0"
                    } else if (it.metric.roundTwoDecimal().toString().endsWith(".0")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".1")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".2")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".3")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".4")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".5")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".6")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".7")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".8")
                        || it?.metric?.roundTwoDecimal().toString().endsWith(".9")) {
                        // Longer strings with one decimal digit, for example "12.3" matching the
                        // ".3" check, become "12.30".
                        it.metric.roundTwoDecimal().toString() + "0"
                    } else {
                       // Strings that already carry two decimals, for example "1.25", are shown
                       // unchanged.
                       it.metric.roundTwoDecimal().toString()
                    },
                    modifier = Modifier.padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
                    style = TextStyle().copy(
                        fontFamily = yantramanav
                    ),
                )
            }
        }
    }
}
