/*
 * Renders a white card that ranks stocks by market cap. It has a gray header row with two bold
 * titles, then one row per item in data. Each row shows a clickable symbol-and-name label on the
 * left and the formatted market cap on the right. A tap on a label calls click with that row's
 * stock, but only when the tap lands on text annotated with the stock's symbol tag. An empty list
 * shows just the header.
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.models.HighestMarketCapStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.toMBT
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

@Composable
fun HighestMarketCap(
    data: List<HighestMarketCapStock>, click: (HighestMarketCapStock) -> Unit,

    ) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // The title takes 70% of the width, matching the 70% label rows below, so the Market Cap
        // title sits above the value column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(grayBackground),
            verticalAlignment = Alignment.CenterVertically, // Center vertically aligned

            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "Highest Market Cap Stocks",
                modifier = Modifier
                    .fillMaxWidth(.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                ),

                )
            Text(
                text = "Market Cap",
                modifier = Modifier.padding(0.dp, 8.dp, 8.dp, 8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                ),

                )
        }
        // Rows appear in list order; nothing is sorted here, so the ranking comes from the caller.
        data.forEach {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 0.dp),
                verticalAlignment = Alignment.CenterVertically, // Center vertically aligned
                horizontalArrangement = Arrangement.Start
            )
            {
                // onClick looks up annotations whose tag equals it.symbol, so this string must
                // carry spans tagged with the symbol or taps never fire; the remembered lambda is
                // rebuilt whenever text, the stock or click changes.
                val text: AnnotatedString = it.symbol.toSymbolAnnotationWithName(name = it.name)
                val style = TextStyle(fontFamily = yantramanav)
                // Only clicks on the annotated symbol open the stock
                val onClick: (Int) -> Unit = remember(text, it, click) {
                    { offset ->
                        text.getStringAnnotations(it.symbol, offset, offset)
                            .firstOrNull()?.let { _ ->
                                click(it)
                            }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(.7f)
                        .padding(8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // ClickableText passes the tapped character offset; a tap outside any span
                    // tagged with the symbol finds an empty list, and firstOrNull skips the
                    // callback.
                    ClickableText(text = text, style = style, onClick = onClick)
                }

                // This follows the 70% label row, so it fills the remaining width under the
                // header's Market Cap title.
                Text(
                    text = "${it.metric.toMBT()}", modifier = Modifier.padding(0.dp, 8.dp, 8.dp, 8.dp),
                    style = TextStyle(fontFamily = yantramanav)
                )
            }
        }
    }
}
