/*
 * Draws a white, full-width table with a gray header row of two bold labels, then one row per
 * BiggestLoser. Each row has a tappable symbol-and-name text on the left and a colored percent
 * metric on the right. A tap calls the click callback only when it falls inside the text range
 * tagged with that item's symbol.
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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.models.BiggestLoser
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.redTrashColor
import com.renrotro.stockaid.ui.theme.statsPositiveGreen
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

/**
 * The list is rendered in the order given, with no sorting or filtering, and an empty list leaves
 * only the header row visible.
 */
@Composable
fun BiggestLosersColumn(
    list: List<BiggestLoser>,
    textHeader: String,
    textHeader2: String,
    click: (BiggestLoser) -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ){
        // Padding comes before background in the chain, so the gray fill sits inside the 16dp
        // margin instead of covering it.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(grayBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 70% width matches the left cell of each item row, so the second header label
            // lines up above the metric column.
            Text(
                text = textHeader,
                modifier = Modifier
                    .fillMaxWidth(.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
            Text(
                text = textHeader2,
                modifier = Modifier.padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
        }

        // Rows are composed eagerly inside a plain Column, so every item in the list is built at
        // once rather than lazily as it scrolls into view.
        list.forEach{
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(modifier = Modifier
                    .fillMaxWidth(.7f)
                    .padding(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The lookup in onClick uses the item's symbol as the annotation tag, so the
                    // annotated string must contain a range tagged with that symbol for taps to
                    // register.
                    val clickableText: AnnotatedString = it.symbol.toSymbolAnnotationWithName(it.name)
                    ClickableText(
                        text = clickableText,
                        style = TextStyle(fontFamily = yantramanav),
                        onClick = { offset ->
                            // Only react when the tap lands on the symbol annotation
                            val testLink = clickableText.getStringAnnotations(it.symbol, offset, offset).firstOrNull()
                            if (testLink != null) {
                                // The whole item is passed back, not just the tapped symbol.
                                click(it)
                            }

                        }
                    )
                }
                // Zero counts as positive, so a metric of 0 is shown in green and only values
                // below 0, such as -0.5, are shown in red.
                val textColor = if (it.metric >= 0) statsPositiveGreen else redTrashColor
                Text(
                    text = it.metric.formatPercentClean(),
                    modifier = Modifier.padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
                    style = TextStyle(
                        color = textColor,
                        fontFamily = yantramanav
                    )
                )
            }
        }
    }
}
