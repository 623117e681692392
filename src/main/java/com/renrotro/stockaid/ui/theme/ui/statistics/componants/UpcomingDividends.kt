/*
 * Lays out an upcoming-dividends table inside a white column. It shows a gray header row and then
 * one row per payment: the left 70% holds a clickable symbol-and-name text and the right side
 * holds the formatted date. The click callback receives the payment whose row was tapped.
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
import com.renrotro.stockaid.models.UpcomingDividendPayment
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatMMDDYYYY
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

/**
 * A header row and one row per upcoming payment: the name and symbol on the left, the payment date
 * on the right. Only a tap on the symbol part of a name calls click. A date that is not in the
 * API's yyyy-MM-dd'T'HH:mm:ss form is shown as it came.
 */
@Composable
fun UpcomingDividends(
    data: List<UpcomingDividendPayment>,
    click: (UpcomingDividendPayment) -> Unit
) {
    // Padding comes after background, so 16dp of white stays below the last row.
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before background, so the gray header fill sits 16dp inside the white
        // column.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp).background(grayBackground),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start ){
            // The header title and each row's name cell both take 70% of the width, so the dates
            // line up under "Date".
            Text(
                text = "Upcoming Dividends",
                modifier = Modifier.fillMaxWidth(0.7f).padding(8.dp),
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold,fontFamily = yantramanav)
            )
            Text(
                text = "Date",
                modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp),
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold,fontFamily = yantramanav)
            )
        }

        // Rows are built with forEach, not lazily, so every payment is composed at once. An empty
        // list leaves only the header.
        data.forEach {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ){
                Row(modifier = Modifier.fillMaxWidth(0.7f).padding(8.dp)) {
                    val annotated = it.symbol.toSymbolAnnotationWithName(it.name)
                    // The offset is the index of the tapped character. A lookup with start and end
                    // both at that offset finds only a span tagged with this payment's symbol.
                    // Only then is click called with the outer it, which is the payment, because
                    // the inner let names its value _.
                    ClickableText(
                        text = annotated,
                        style = TextStyle(fontFamily = yantramanav),
                        onClick = { offset ->
                            annotated.getStringAnnotations(it.symbol, offset, offset)
                                .firstOrNull()?.let { _ ->
                                    click(it)
                                }
                        }
                    )
                }
                // runCatching catches any throwable from formatting, so a malformed date falls
                // back to the raw string instead of failing composition. This runs again on every
                // recomposition.
                val date = runCatching { it.date.formatMMDDYYYY() }.getOrDefault(it.date)
                // The date text has no width modifier, so it takes the space left after the 70%
                // name cell.
                Text( text = date,
                    modifier = Modifier.padding(end = 8.dp, top = 8.dp, bottom = 8.dp),style = TextStyle(fontFamily = yantramanav) )
            }
        }
    }
}
