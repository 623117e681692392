/*
 * Draws one tappable-looking headline row: a logo loaded asynchronously from the headline's image
 * URL, a two-line text block with timing and title, and a trailing arrow. The caller's modifier is
 * applied first, so click handling or sizing passed in covers the whole row. A preview composes
 * the row inside the app theme with sample data.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.HeadlineMainScreen
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.getTimeSince
import com.renrotro.stockaid.utils.toMMMHHmmFormat

@Composable
fun AutoFillHeadline(headline: HeadlineMainScreen, modifier: Modifier) {

    // Modifier order matters here: the outer 8dp padding sits outside the white background,
    // leaving an unpainted margin, while the 10dp vertical padding is inside it.
    Row(
        modifier
            .padding(8.dp)
            .background(Color.White)
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The fraction applies to the width still available in the Row, so the logo column takes
        // 30% of it, padding included.
        Column(
            Modifier
                .fillMaxWidth(0.3f)
                .padding(start = 15.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {

            // The painter is remembered per model, so it starts a new load only when imageURL
            // changes; the fixed 25dp height keeps rows aligned whatever the image size.
            Image(
                painter = rememberAsyncImagePainter(model = headline.imageURL),
                modifier = Modifier
                    .height(25.dp)
                    .fillMaxWidth(),
                contentDescription = null
            )

        }

        // Padding comes before the fraction, so with 280dp left the column gets 20dp plus 85% of
        // 260dp, about 241dp, leaving about 39dp for the arrow.
        Column(
            Modifier
                .padding(start = 20.dp)
                .fillMaxWidth(0.85f),
            verticalArrangement =  Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Both halves come from the same timestamp: the elapsed-time text, then the formatted
            // time, joined by a bar.
            Text(
                text = getTimeSince(headline.timestamp) + " | " + headline.timestamp.toMMMHHmmFormat(),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = yantramanav
                )
            )

            Text(
                text = headline.title,
                style = TextStyle(
                    color = blueDarkColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )

        }

        // Mirrored horizontally so the back arrow points forward
        Image(
            painter = painterResource(id = R.drawable.back_arrow),
            contentDescription = null,
            modifier = Modifier
                .scale(-1F, 1F)
                .padding(end = 4.dp),
            colorFilter = ColorFilter.tint(grayLightColor)
        )

    }

}

@Preview
@Composable
fun AutoFillHeadlinePrev() {
    AndroidTheme() {
        // Modifier is passed as the bare companion, so the preview adds no extra layout.
        AutoFillHeadline(
            headline = HeadlineMainScreen("", "", "", "", "", "9886481564989", "NSE is under restigation"),
            modifier = Modifier
        )
    }
}
