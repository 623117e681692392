/*
 * Renders a white card listing stocks by P/E ratio. A gray header row holds two column titles,
 * then each item in the list gets a row. Each row has a clickable symbol-and-name label on the
 * left and the item's metric, rounded to two decimals, on the right. Tapping a label hands that
 * item to the click callback. A null list draws only the header.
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
import com.renrotro.stockaid.models.HighestPEStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.roundTwoDecimal
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

@Composable
fun HighestPEStocks(list: List<HighestPEStock>?, click:(HighestPEStock) -> Unit){
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(grayBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title takes 70% of the row width, matching the 0.7f label cell in each item row,
            // so the "P/E Ratio" title sits above the metric column.
            Text(
                "Highest P/E Stocks",
                Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )

            Text(
                "P/E Ratio",
                Modifier
                    .padding(top =8.dp, end=8.dp, bottom = 8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
        }

        // The safe call means a null list produces no item rows, while an empty list behaves the
        // same way.
        list?.forEach { lowestStock ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal= 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ){
                    // The label text comes from toSymbolAnnotationWithName on the symbol, with the
                    // item's name as its argument; if the symbol is null, the result is null.
                    val annotatedString = lowestStock?.symbol?.toSymbolAnnotationWithName(lowestStock.name)

                    annotatedString.let {
                        // A tap fires click only when an annotation tagged with this item's symbol
                        // covers the tapped character offset, so characters without that
                        // annotation ignore the tap.
                        ClickableText(
                            text = it!!, style = TextStyle(
                                fontFamily = yantramanav,
                            ),
                            onClick = { offset ->
                                it.getStringAnnotations(lowestStock.symbol, offset, offset)
                                    .firstOrNull()?.let { annotation ->
                                        click(lowestStock)
                                    }
                            },
                        )
                    }
                }
                // A null metric becomes the text "null", which has length 4, ends in no ".digit"
                // and so is shown unchanged.
                var metric = lowestStock?.metric?.roundTwoDecimal().toString()
                // Both branches pad a single decimal digit to two, e.g. "1.5" (length 3) becomes
                // "1.50".
                when(metric.length){
                    3 -> {metric += "0"}
                    else -> {
                        // A string whose last two characters are '.' and a digit gains a zero,
                        // e.g. "12.5" becomes "12.50", while "12.34" ends in "34" and is left as
                        // is.
                        if(!metric.endsWith(".0") && !metric.endsWith(".1") && !metric.endsWith(".2")
                            && !metric.endsWith(".3")  && !metric.endsWith(".4") && !metric.endsWith(".5")
                            && !metric.endsWith(".6")  && !metric.endsWith(".7") && !metric.endsWith(".8")  && !metric.endsWith(".9")){
                            //do nothing
                        }else{
                            metric += "0"
                        }
                    }
                }
                // The metric fills the space after the 70% label cell, with no fixed width of its
                // own.
                Text(metric, Modifier
                    .padding(top =8.dp, end=8.dp, bottom = 8.dp),
                    style = TextStyle(
                        fontFamily = yantramanav
                    )
                )
            }
        }
    }
}
