package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.Stock
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercent
import com.renrotro.stockaid.utils.toDollars

/**
 * Holds no state of its own, and everything shown is read from the given stock on each
 * recomposition.
 */
@Composable
fun PopularStockRow(stock: Stock, click: (Stock) -> Unit) {
    // The modifier order matters: clickable comes before the padding, so the bottom 8dp also
    // responds to taps. The background comes after the padding, so that 8dp strip stays unpainted
    // and shows as a gap between stacked rows.
    Row(
        modifier = Modifier
            .clickable(onClick = { click(stock) })
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(Color.White),
        verticalAlignment = Alignment.Top
    ) {
        // Takes 30% of the row width. For example, a 360dp row gives a 108dp column, and after
        // 25dp of horizontal padding about 83dp is left for the images.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .padding(start = 15.dp, top = 10.dp, end = 10.dp)
        ) {
            // Both images have a null contentDescription, so accessibility services treat them as
            // decorative. The 40dp end padding makes the logo narrower than the sparkline below
            // it, which has 20dp.
            Image(
                painter = rememberAsyncImagePainter(stock.imageURL),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 14.dp, end = 40.dp)
                    .height(25.dp)
                    .fillMaxWidth(),
            )
            Image(
                painter = rememberAsyncImagePainter(stock.sparklineURL),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp, end = 20.dp)
                    .height(50.dp)
                    .fillMaxWidth()
            )
        }
        // This column has no width modifier, so it takes only its measured width. The trailing
        // column then fills whatever space is left.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp),
        ) {
            // A symbol of seven or more characters is left out entirely rather than cut short. For
            // example, "ABCDEF" (length 6) is shown, while "ABCDEFG" (length 7) is skipped.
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
            // Limited to 80% of this column's available width, so a long name wraps instead of
            // pushing into the arrow column.
            Text(
                text = stock.name,
                modifier = Modifier.fillMaxWidth(0.8f)
            )
            Column(
                modifier = Modifier
            ) {
                Text(
                    text = stock.currentPrice.toDollars(),
                    modifier = Modifier,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav
                    )
                )
                // The absolute change and the percent change sit side by side on one line,
                // vertically centred, with 4dp between them.
                Row(
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stock.dailyPriceChangeNumber.toDollars(),
                        modifier = Modifier,
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontFamily = yantramanav
                        )
                    )
                    Text(
                        text = stock.dailyPriceChangePercent.formatPercent(),
                        modifier = Modifier.padding(start = 4.dp),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontFamily = yantramanav
                        )
                    )
                }
            }
        }
        // fillMaxSize takes up the rest of the row, and Alignment.End pins the arrow to the right
        // edge, 16dp in from it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 20.dp, end = 16.dp),
            horizontalAlignment = Alignment.End
        ) {
            // The back arrow is mirrored horizontally so it points forward
            Image(
                painter = painterResource(R.drawable.back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .scale(-1f, 1f)
                    .padding(top = 8.dp),
                colorFilter = ColorFilter.tint(grayLightColor)
            )
        }
    }
}
