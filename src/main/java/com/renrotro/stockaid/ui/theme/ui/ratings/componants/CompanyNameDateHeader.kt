/*
 * Draws a company header: a bold title and a tappable ticker symbol, an optional mirrored arrow on
 * the right, and an optional calendar row with a formatted date. The symbol becomes an annotated
 * string, and a tap calls click(symbol) only when the tapped offset carries an annotation tagged
 * with that symbol. The ConstraintLayout and the date Row are emitted one after the other into
 * whatever parent layout the caller provides.
 */
package com.renrotro.stockaid.ui.theme.ui.ratings.componants

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.grayLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatMMDDYYYY
import com.renrotro.stockaid.utils.toSymbolAnnotation
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

@Composable
fun CompanyNameDateHeader(
    symbol: String,
    title: String,
    date: String,
    iconVis: Boolean?,
    click: (String) -> Unit
) {
    // The title row and the date row share this start padding, so the date lines up under the
    // title.
    val leftNamePadding = 20.dp
    val dateMod = Modifier.padding(start = 8.dp)
    val textStyle = TextStyle(fontSize = 16.sp, fontFamily = yantramanav)


    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 16.dp)
    ) {
        val (nameRef, iconRef) = createRefs()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = leftNamePadding)
                .constrainAs(nameRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
        ) {
            // The title may take at most 70% of the row width and is cut to one line with an
            // ellipsis, which leaves room for the symbol after it.
            Text(
                text = title,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                ),
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(end = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The tap handler below searches for annotations tagged with the raw symbol string, so
            // taps only work where this annotated text uses that tag.
            val symbolText = symbol.toSymbolAnnotation()

            // ClickableText passes the tapped character offset. Querying the range offset..offset
            // returns the annotations that cover that single character.
            ClickableText(
                text = symbolText, style = TextStyle(
                    fontFamily = yantramanav
                ),
                onClick = { offset ->
                    symbolText.getStringAnnotations(
                        tag = symbol,
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()?.let {
                            // Only react when the tapped offset lies on the symbol annotation
                            click(symbol)
                        }
                }
            )


        }
        // iconVis is nullable, and comparing with true treats null the same as false.
        if (iconVis == true) {
            // scaleX = -1 mirrors the back_arrow drawable horizontally. The image is pinned to the
            // top-end of the layout, beside the name row.
            Image(
                painterResource(R.drawable.back_arrow),
                contentDescription = null,
                colorFilter = ColorFilter.tint(grayLightColor),
                modifier = Modifier
                    .constrainAs(iconRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .scale(scaleX = -1f, scaleY = 1f)
                    .padding(end = 16.dp, top = 8.dp)
                    .size(24.dp)
            )
        }

    }
    // When the date is empty, the whole calendar row is skipped, so formatMMDDYYYY only receives
    // non-empty strings.
    if (date.isNotEmpty()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = leftNamePadding)
                .fillMaxWidth(0.3f)
        ) {

            FaIcon(faIcon = FaIcons.CalendarAltRegular, size = 16.dp, tint = Color.Black)
            Text(
                text = date.formatMMDDYYYY(),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .fillMaxWidth(), style = textStyle
            )

        }
    }
}

@Preview
@Composable
fun CompanyNameDateHeaderPreview() {
    // With iconVis false no arrow is drawn. The date is passed as a timestamp string for
    // formatMMDDYYYY to reformat.
    CompanyNameDateHeader(
        symbol = "AAPL",
        title = "Apple",
        date = "2022-06-16T00:00:00",
        iconVis = false,
        click = {})
}
