/*
 * Draws one headline row for the main screen, with a remotely loaded logo on the left, a text
 * column in the middle and a tinted forward arrow at the right edge. A ConstraintLayout places the
 * three parts through refs created once per composition. The text column is anchored to the logo's
 * end, so its horizontal position depends on the logo's final size. A preview renders the row with
 * sample HeadlineMainScreen data.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.HeadlineMainScreen
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.toMMMHHmmFormat

@Composable
fun MainScreenHeadline(
        headline: HeadlineMainScreen,
        modifier: Modifier
) {

    // The bottom padding is applied before the background, so the 6dp gap under the row stays
    // unpainted and separates stacked rows. The end padding comes after fillMaxWidth, so it insets
    // the content 8dp from the right edge.
    ConstraintLayout(modifier = modifier
            .padding(bottom = 6.dp)
            .background(color = Color.White)
            .fillMaxWidth()
            .padding(end = 8.dp)
    ) {
        val (logo, text, arrow) = createRefs()

        // Coil loads imageURL asynchronously, and rememberAsyncImagePainter keeps the painter
        // across recompositions. The 75dp box is sized before constrainAs, and the top and bottom
        // padding come after it, so the drawn image is about 59dp tall and FillHeight scales it to
        // that height.
        Image(
                painter = rememberAsyncImagePainter(headline.imageURL),
                contentDescription = null,
                modifier = Modifier
                        .padding(start = 8.dp)
                        .height(75.dp)
                        .width(75.dp)
                        .constrainAs(logo) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .padding(top = 8.dp, bottom = 8.dp),
                contentScale = ContentScale.FillHeight,
        )

        // fillMaxWidth(0.7f) caps the column at 70 percent of the row width, which leaves room for
        // the arrow so long titles wrap instead of overlapping it. Linking both top and bottom to
        // the parent centres the column vertically.
        Column(modifier = Modifier
                .padding(start = 6.dp, top = 8.dp, bottom = 8.dp)
                .fillMaxWidth(0.7f)
                .constrainAs(text) {
                    start.linkTo(logo.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {

            Text(
                    text = headline.timeago + " | " + headline.timestamp.toMMMHHmmFormat(),
                    style = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontFamily = yantramanav
                    ),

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

        // Because the arrow is linked to both the top and the bottom of the parent, it is centred
        // vertically at the row's end. The tint recolours the drawable to grayLightColor.
        Image(
                painter = painterResource(R.drawable.forward_arrow),
                contentDescription = null,
                modifier = Modifier
                        .padding(end = 4.dp)
                        .size(24.dp)
                        .constrainAs(arrow) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                colorFilter = ColorFilter.tint(color = grayLightColor)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MainScreenHeadlinePrev() {
    // The row is wrapped in AndroidTheme so the preview uses the app's theme, and showBackground
    // gives the preview a backdrop.
    AndroidTheme {
        MainScreenHeadline(
                HeadlineMainScreen(
                        title = "Timber Devices usage for Analyst Testing",
                        timestamp = "1638966000",
                        imageURL = "https://images.headlines.example/logos/24b53f9db389c8a12368.png",
                        baseDomain = "",
                        timeago = "4 Days ago",
                        newsContent = "",

                        headlineURL = ""

                ),
                Modifier
        )
    }
}
