/*
 * Draws one analyst rating as a white horizontal card, with the company logo in the left 30% and
 * the text details in a column on the right. The caller supplies a RatingX plus callbacks: tapping
 * anywhere in the right column fires click, and tapping the firm name passes rating.brokerageURL
 * to firmClick. The action detail string is cleaned by removing the arrow entity and the words
 * "to", "from" and "at". It is then labelled "Price Target" if it contains a dollar sign and
 * "Rating" otherwise.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.renrotro.stockaid.models.RatingX
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.yantramanav

import java.util.Locale

/**
 * Stateless apart from the remembered image painter, so every recomposition rebuilds the text from
 * rating, and the displayed strings change as soon as the caller passes a new RatingX.
 */
@Composable
fun RatingRow(
    rating: RatingX,
    firmClick: (String) -> Unit,
    symbolClick: (RatingX) -> Unit,
    click: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // The 0.3f fraction is taken of the row's full width, and the second column then gets
        // whatever space is left.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .padding(start = 15.dp, end = 10.dp, top = 10.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // Coil loads the image from companyImageURL asynchronously and recomposes when it
            // arrives. The painter is remembered per URL, so an unchanged rating does not trigger
            // a reload. With contentDescription null, screen readers skip the logo.
            val painter = rememberAsyncImagePainter(rating.companyImageURL)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 14.dp)
                    .height(80.dp)
                    .fillMaxWidth()
            )

        }
        // clickable is applied before padding, so the touch target includes the padded area, not
        // just the text inside it.
        Column(
            modifier = Modifier
                .clickable {
                    click()
                }
                .padding(start = 20.dp, top = 8.dp)
        ) {
            // Locale.ROOT keeps the uppercasing independent of the device language; under a
            // Turkish locale, for instance, "i" would otherwise become a dotted capital.
            Text(
                text = rating.symbol.uppercase(Locale.ROOT),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav,
                )
            )
            Text(
                text = rating.companyName,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = oswald,
                )
            )

            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = "Firm: ",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = yantramanav,
                    )
                )

                // onClick receives the character offset of the tap, which is ignored here, so a
                // tap on any part of the firm name sends the same brokerageURL.
                ClickableText(
                    text = AnnotatedString(rating.brokerageTitle),
                    style = TextStyle(
                        color = blueDarkColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav,
                    ),
                    onClick = {
                        firmClick(rating.brokerageURL)
                    },

                )


            }

            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = "Action: ",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = yantramanav,
                    )
                )
                Text(
                    text = rating.actionTaken,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,

                        fontFamily = yantramanav,
                    )
                )
            }

            // The HTML entity for the arrow is swapped for the literal glyph before anything else.
            // The removals below match whole words only, so "Sector" or "Accumulate" stay intact.
            // For example, "from $10.00 to $12.00" ends up as " $10.00  $12.00", with the
            // surrounding spaces kept.
            val details = rating.actionDetail.replace("&#x279D;", "➝")
            // Each replacement feeds the next, and only replaceAt is shown. The patterns are
            // case-sensitive, so a capitalised "From" or "To" survives, while "Maintains at Hold"
            // becomes "Maintains  Hold".
            val replaceTo = details.replace(Regex("\\bto\\b"), "")
            val replaceFrom = replaceTo.replace(Regex("\\bfrom\\b"), "")
            val replaceAt = replaceFrom.replace(Regex("\\bat\\b"), "")

            // The dollar test runs on details rather than the stripped text, which gives the same
            // answer because the word removals never touch "$". For example, "$10.00 ➝ $12.00"
            // takes the Price Target branch, and "Neutral ➝ Buy" takes the Rating branch.
            if (!details.contains("$")) {
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = "Rating: ",
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = yantramanav,
                        )
                    )
                    Text(
                        text = replaceAt,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,

                            fontFamily = yantramanav,
                        )
                    )
                }
            } else {
                // This branch renders the same replaceAt string with the same bold style as the
                // Rating branch; only the label text differs.
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = "Price Target: ",
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = yantramanav,
                        )
                    )

                    Text(
                        text = replaceAt,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,

                            fontFamily = yantramanav,
                        )
                    )
                }
            }
        }
    }

}


/**
 * The preview wraps AndroidTheme with an empty body and never calls RatingRow, so it renders only
 * the theme.
 */
@Preview
@Composable
fun RatingRowPrev() {
    AndroidTheme {

    }
}
