/*
 * Renders a white table of holdings under a gray header row holding two bold labels, then one row
 * per entry in the list. Each row pairs a clickable symbol-and-name text with the entry's metric
 * formatted as a percentage. A tap is passed to the caller's click callback with that row's
 * holding, but only when it lands on text annotated with the holding's symbol.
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
import com.renrotro.stockaid.models.LargestHolding
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

/**
 * textHeader labels the name column and textHeader2 labels the metric column, and neither is
 * checked for emptiness.
 */
@Composable
fun LargestHoldings(
    list: List<LargestHolding>,
    textHeader: String,
    textHeader2: String,
    click: (LargestHolding) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // Padding comes before background here, so the gray fill sits inside a 16dp white margin
        // rather than reaching the column's edges.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(grayBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // Takes 70% of the row width, the same fraction the rows below use, so the header
            // labels line up over the name and metric columns.
            Text(modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(8.dp), text = textHeader,
                style = TextStyle(fontSize = 16.sp,
                    fontWeight = FontWeight.Bold, fontFamily = yantramanav)
            )

            Text(modifier = Modifier.padding(end = 8.dp, bottom = 8.dp, top = 8.dp),
                text = textHeader2,
                style = TextStyle(fontSize = 16.sp,
                    fontWeight = FontWeight.Bold, fontFamily = yantramanav)
            )

        }

        // With an empty list only the header row is drawn.
        list.forEach {
            // The 16dp horizontal inset matches the header's padding, keeping the data columns
            // aligned with the gray header.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Row(modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {

                    // The annotation tag is the holding's symbol, which the click handler below
                    // looks up by that same tag.
                    val string = it.symbol.toSymbolAnnotationWithName(it.name)
                    ClickableText(text = string, style = TextStyle(fontFamily = yantramanav),
                        onClick = { offset ->
                            // Only clicks on the symbol annotation open the holding
                            string.getStringAnnotations(it.symbol, offset, offset).firstOrNull()?.let { _ ->
                                click(it)
                            }
                        }
                    )

                }

                // This metric column has no start padding, so it begins right where the 70% name
                // column ends.
                Text(
                    text = it.metric.formatPercentClean(),
                    modifier = Modifier.padding(end = 8.dp, bottom = 8.dp, top = 8.dp),
                    fontFamily = yantramanav
                )

            }

        }
    }
}
