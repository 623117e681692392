/*
 * Draws one tappable row for a holding in the search autofill list. The row loads the logo and
 * sparkline images from the holding's URLs through Coil. It shows the symbol, name, current price
 * and daily change, with both change texts tinted by the color that textColor gives for the daily
 * change. A flipped arrow sits at the end, and tapping anywhere on the row hands the same holding
 * back to the click callback.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercent
import com.renrotro.stockaid.utils.textColor
import com.renrotro.stockaid.utils.toDollars

import java.util.Locale

@Composable
fun AutoFillStockRow(stock: HoldingDetails, click: (HoldingDetails) -> Unit) {
    // Tint for the daily change texts; null when there is no daily change
    val colorTint = stock.dailyPriceChangeNumber?.let {
        it.textColor()
    }
    // Modifier order matters here. Clickable comes first, so the outer 8dp padding is also
    // tappable. The white background is drawn only inside that padding, and the second padding
    // adds 10dp above and below the content inside the white area.
    Row(modifier = Modifier
        .clickable(onClick = {
            click(stock)
        })
        .fillMaxWidth()
        .padding(8.dp)
        .background(Color.White)
        .padding(0.dp, 10.dp)

        , horizontalArrangement = Arrangement.Start
        , verticalAlignment = Alignment.Top){
        // The image column takes 30% of the row width, and both images stretch to that width minus
        // the column's own side padding.
        Column(modifier = Modifier
            .fillMaxWidth(0.3f)
            .padding(15.dp,0.dp,10.dp,0.dp)) {
            // Null content descriptions mean accessibility services skip the logo and the
            // sparkline.
            Image(
                painter = rememberAsyncImagePainter(stock.imageURL),
                contentDescription = null,
                modifier = Modifier
                        .height(25.dp)
                        .fillMaxWidth()
            )

            // The end padding of 20dp keeps the sparkline narrower than the logo above it.
            Image(painter = rememberAsyncImagePainter(stock.sparklineURL),
                      contentDescription = null,
                      modifier = Modifier
                          .padding(top = 20.dp, end = 20.dp)
                          .height(50.dp)
                          .fillMaxWidth()
            )
        }
        Column(modifier = Modifier.padding(20.dp, 0.dp, 0.dp, 0.dp)) {
            // The symbol is shown only when it has fewer than 7 characters. For example, "aapl"
            // (4) shows as "AAPL", while a 7-character symbol is left out and only the name
            // remains. Locale.ROOT keeps the upper-casing the same on every device locale.
            if(stock.symbol.length < 7) {
                Text(
                    text = stock.symbol.uppercase(Locale.ROOT), style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
            }
            // The name takes 80% of this column's width, so long names wrap before reaching the
            // arrow column.
            Text(text = stock.name, modifier = Modifier.fillMaxWidth(0.8f))
            Column(
                modifier = Modifier
            ) {
                // Any missing numeric value becomes an empty string, so its Text still composes
                // but shows nothing.
                val currentPrice = stock.currentPrice?.toDollars() ?: ""
                val priceChange = stock.dailyPriceChangeNumber?.toDollars() ?: ""
                val percentChange = stock.dailyPriceChangePercent?.formatPercent() ?: ""
                Text(text =  currentPrice
                    , modifier = Modifier
                    , style = TextStyle(color = Color.Black,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = yantramanav))
                Row(modifier = Modifier.padding(bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // When there is no daily change, colorTint is null and both change texts fall
                    // back to black.
                    Text(text = priceChange, modifier = Modifier, style = TextStyle(color = colorTint ?: Color.Black, fontSize = 14.sp, fontFamily = yantramanav))
                    Text(text = percentChange
                        , modifier = Modifier.padding(4.dp,0.dp,0.dp,0.dp), style = TextStyle(color = colorTint ?: Color.Black, fontSize = 14.sp, fontFamily = yantramanav))
                }
            }
        }
        // This last column fills the space left over and pushes its arrow to the end edge.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(0.dp, 20.dp, 16.dp, 0.dp)
            , horizontalAlignment = Alignment.End) {
            // A scaleX of -1 mirrors the back_arrow drawable horizontally so it points the other
            // way, and the tint recolors it gray.
            Image(
                painter = painterResource(id = R.drawable.back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .scale(scaleX = -1f, scaleY = 1f)
                    .padding(0.dp, 8.dp, 0.dp, 0.dp),
                colorFilter = ColorFilter.tint(grayLightColor))
        }
    }
}
/**
 * The design-time preview renders the row with a holding whose fields are all null.
 */
@Preview
@Composable
fun AutoFillStockRowPrev () {
    // The row is wrapped in the app theme so the preview picks up the app's styling.
    AndroidTheme {
        // With every nullable argument null, the preview shows the row with empty, black price texts.
        AutoFillStockRow(HoldingDetails(null, null, null, null, null, null, null, null, null, null, null, null, null, null)) {}
    }
}
