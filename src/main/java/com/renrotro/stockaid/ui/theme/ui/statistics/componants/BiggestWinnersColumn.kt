/*
 * Draws a white, full-width table of winners. It starts with a gray header row holding two bold
 * labels, then adds one row per list entry. Each row shows the entry's symbol and name as
 * clickable annotated text, and its metric as a percentage colored by sign. The first cell of the
 * header and of each row takes 70% of the width, so the labels line up above their values. Taps
 * are passed to click only when they land on annotated text.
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
import com.renrotro.stockaid.models.BiggestWinner
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.redTrashColor
import com.renrotro.stockaid.ui.theme.statsPositiveGreen
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercentClean
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

@Composable
fun BiggestWinnersColumn(
    list: List<BiggestWinner>,
    textHeader: String,
    textHeader2: String,
    click: (BiggestWinner) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)

    ) {
        // The padding comes before the background, so the gray fill is drawn inside a 16dp inset
        // rather than reaching the column's edges.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(grayBackground),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.7 width fraction matches the name cell in each item row, which keeps the
            // header label over the names.
            Text(
                text = textHeader,
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
            // This label has no width fraction, so it sits in whatever room the first label's 70%
            // leaves.
            Text(
                text = textHeader2,
                modifier = Modifier.padding(
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )
        }
        // Each entry is composed in list order with no lazy loading. An empty list leaves only the
        // header visible.
        list.forEach { winner ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click handler below reads this AnnotatedString, so it must carry
                    // annotations tagged with winner.symbol.
                    val string =
                        winner.symbol.toSymbolAnnotationWithName(name = winner.name)

                    // Symbol
                    ClickableText(
                        text = string,
                        style = TextStyle(fontFamily = yantramanav), onClick = { offset ->
                            string.getStringAnnotations(
                                tag = winner.symbol,
                                start = offset,
                                end = offset
                            ).firstOrNull()?.let {

                                // This runs only when an annotation tagged with the symbol covers
                                // the tapped character offset. It passes the whole winner, not the
                                // annotation's value.
                                click.invoke(winner)
                            }
                        }
                    )
                }
                val percentText =
                    winner.metric.formatPercentClean()
                // A metric of exactly 0.0 counts as positive and shows green. NaN fails the
                // comparison and shows red.
                val color =
                    if (winner.metric >= 0.0f) statsPositiveGreen
                    else redTrashColor
                // Percentage
                Text(
                    text = percentText,
                    modifier = Modifier.padding(
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 8.dp
                    ),
                    style = TextStyle(
                        color = color,
                        fontFamily = yantramanav
                    )
                )
            }
        }
    }
}
