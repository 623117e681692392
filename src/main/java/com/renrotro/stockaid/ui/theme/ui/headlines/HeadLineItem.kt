/*
 * Renders one headline from a HeadlineX model as a white row split into two columns: the left one
 * stacks the source domain over the formatted timestamp, and the right one stacks the ticker
 * symbol over the news text. Every text uses the yantramanav family, which loads Barlow files, so
 * FontWeight.Bold resolves to the barlow_semi_bold file and normal weight to barlow_regular.
 */
package com.renrotro.stockaid.ui.theme.ui.headlines

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.models.HeadlineX
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.toMMMHHmmFormat

/**
 * One headline under HeadlineHeader("Source", "Headline"): the source site and the time in the
 * 30% column, the symbol and the headline text in the rest. A tap anywhere on the row calls
 * onClick.
 */
@Composable
fun HeadLineItem(headline: HeadlineX, onClick: () -> Unit) {
    // Padding comes first in the chain, so the 2dp bottom gap lies outside both the white
    // background and the clickable area, and whatever is behind shows through as a divider between
    // rows.
    Row(
        modifier = Modifier
            .padding(bottom = 2.dp)
            .background(Color.White)
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // Same width and padding as the header's first column, so the texts line up under it.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            // Bold here picks the semi-bold Barlow file that yantramanav registers for
            // FontWeight.Bold.
            Text(
                text = headline.baseDomain,
                style = TextStyle(color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = yantramanav)
            )
            // The raw timestamp goes through toMMMHHmmFormat and is drawn smaller and in gray
            // under the domain.
            Text(
                text = headline.timestamp.toMMMHHmmFormat(),
                style = TextStyle(color = Color.Gray, fontSize = 12.sp, fontFamily = yantramanav)
            )
        }
        // This column has no width modifier, so it takes whatever width the 30% column leaves, and
        // its smaller start padding keeps it close to that column.
        Column(
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
        ) {
            // The symbol uses blueDarkColor, so it stands apart from the black headline text below
            // it.
            Text(
                text = headline.symbol,
                style = TextStyle(color = blueDarkColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = yantramanav)
            )
            // With no bold weight this text falls back to the regular Barlow file, and long text
            // wraps inside the bounded right column.
            Text(
                text = headline.newsContent,
                style = TextStyle(color = Color.Black, fontSize = 16.sp, fontFamily = yantramanav)
            )
        }
    }
}
