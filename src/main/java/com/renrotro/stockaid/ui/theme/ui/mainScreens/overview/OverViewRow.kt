/*
 * Draws one tappable holding entry for a list, laid out in three columns: a logo with an optional
 * sparkline, then the symbol, name, price and daily change, then a tinted forward arrow. Tapping
 * anywhere on the row passes the same HoldingDetails back through click. When autofill is true,
 * the row becomes compact: a taller logo and no sparkline. The price and change texts all use one
 * color, taken from the daily price change.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercent
import com.renrotro.stockaid.utils.sampleHolding
import com.renrotro.stockaid.utils.textColor
import com.renrotro.stockaid.utils.toDollars

@Composable
fun OverviewRow(stock: HoldingDetails, autofill: Boolean = false, click: (HoldingDetails) -> Unit) {
    // The color comes from textColor() on dailyPriceChangeNumber. If that number is null, the
    // price, change and percent texts all fall back to black.
    val textColor = stock.dailyPriceChangeNumber?.textColor() ?: Color.Black
    // Modifier order matters here. Because clickable comes before padding, the tap area includes
    // the 8dp bottom gap. Because background comes after padding, the white fill stops short of
    // that gap.
    Row(modifier = Modifier
        .clickable { click(stock) }
        .fillMaxWidth()
        .padding(bottom = 8.dp)
        .background(color = Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
        ) {
        // The first column gets 30% of the row width. The other two columns share what is left.
        Column(modifier = Modifier
            .fillMaxWidth(0.30f)
            .padding(start = 15.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
            ) {
                // Coil loads the logo from imageURL asynchronously. In autofill mode it is 75dp
                // tall with 8dp top padding, instead of 25dp tall with 14dp padding, so it fills
                // the space the sparkline would use.
                Image(painter = rememberAsyncImagePainter(model = stock.imageURL),
                    contentDescription = null, modifier = Modifier
                        .padding(top = if (!autofill) 14.dp else 8.dp, end = 20.dp)
                        .height(if (!autofill) 25.dp else 75.dp)
                        .fillMaxWidth())
                if (!autofill) {
                    // The sparkline image from sparklineURL appears only when autofill is false.
                    Image(painter = rememberAsyncImagePainter(model = stock.sparklineURL),
                        contentDescription = null, modifier = Modifier
                            .padding(top = 20.dp, end = 20.dp)
                            .height(50.dp)
                            .fillMaxWidth())
                }
            }
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The symbol shows, uppercased, only when it is shorter than 7 characters. For
            // example, "aapl" shows as "AAPL", but a 7-character symbol is left out and only the
            // name appears.
            if (stock.symbol.length < 7) {
                Text(
                    text = stock.symbol.uppercase(),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            }
            // The name is limited to 80% of the width this column receives.
            Text(
                text = stock.name,
                modifier = Modifier
                    .fillMaxWidth(0.8f),
            )
            Column(
                modifier = Modifier, verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each figure that is null renders as an empty string rather than a placeholder.
                Text(text = stock.currentPrice?.toDollars() ?: "",
                    style = TextStyle(
                        color = textColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
                // The dollar change and the percent change sit side by side on one line, centered
                // vertically, with the percent 4dp to the right.
                Row(
                    modifier = Modifier.padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stock.dailyPriceChangeNumber?.toDollars() ?: "",
                        style = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontFamily = yantramanav
                        )
                    )
                    Text(text = stock.dailyPriceChangePercent?.formatPercent() ?: "",
                        modifier = Modifier.padding(start = 4.dp),
                        style = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontFamily = yantramanav
                        )
                    )
                }
            }
        }
        // fillMaxSize lets this column take whatever width remains after the first two columns.
        // End alignment pins the arrow to the right edge.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(top = 20.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The arrow is a local drawable tinted with grayLightColor. Its content description is
            // null, so it is treated as decoration.
            Image(painter = painterResource(id = R.drawable.forward_arrow),
            contentDescription = null, modifier = Modifier
                    .padding(top = 8.dp)
                    .size(24.dp),
                    colorFilter = ColorFilter.tint(color = grayLightColor))
        }
    }
}

@Preview
@Composable
fun OverViewRowPreview() {
    // The preview shows the full, non-autofill layout using sampleHolding(), with a click handler
    // that does nothing.
    OverviewRow(sampleHolding(), false, {})
}
