package com.renrotro.stockaid.ui.theme.ui.ratings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.models.Rating
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.utils.formatMMDDYYYY
import com.renrotro.stockaid.utils.toDollars
import java.util.Locale

/**
 * One analyst rating: the symbol, company and date in the symbol column, the firm, action, rating
 * and price target in the rating column. A tap on the row calls click; a tap on the symbol calls
 * onFavoriteClick instead. labelStyle styles the labels and plain texts, valueStyle the values.
 */
@Composable
fun ListItem(
    rating: Rating,
    click: () -> Unit,
    labelStyle: TextStyle,
    valueStyle: TextStyle,
    symbolColumnWidth: Modifier,
    rattingColumnWidth: Modifier,
    onFavoriteClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .background(Color.White)
            .clickable { click() }
            .padding(bottom = 8.dp)
    ) {
        Column(modifier = symbolColumnWidth) {
            ClickableText(
                text = AnnotatedString(rating.symbol.uppercase(Locale.ROOT)),
                style = valueStyle.copy(color = blueDarkColor),
                onClick = { onFavoriteClick() }
            )
            Text(text = rating.title, style = labelStyle)
            // A date that is not in the API's yyyy-MM-dd'T'HH:mm:ss form is shown as it came.
            Text(text = runCatching { rating.ratingDate.formatMMDDYYYY() }.getOrDefault(rating.ratingDate), style = labelStyle)
        }
        Column(modifier = rattingColumnWidth) {
            Row {
                Text(text = "Firm: ", style = labelStyle)
                Text(text = rating.ratingCompanyTitle, style = valueStyle)
            }
            Row {
                Text(text = "Action: ", style = labelStyle)
                Text(text = rating.actionTaken, style = valueStyle)
            }
            // Each value shows the old one first when there was one.
            val ratingText = if (rating.oldRating.isEmpty() || rating.oldRating == rating.newRating) rating.newRating
            else rating.oldRating + " ➝ " + rating.newRating
            Row {
                Text(text = "Rating: ", style = labelStyle)
                Text(text = ratingText, style = valueStyle)
            }
            val targetText = if (rating.oldPriceTarget == 0f || rating.oldPriceTarget == rating.newPriceTarget) rating.newPriceTarget.toDollars()
            else rating.oldPriceTarget.toDollars() + " ➝ " + rating.newPriceTarget.toDollars()
            Row {
                Text(text = "Price Target: ", style = labelStyle)
                Text(text = targetText, style = valueStyle)
            }
        }
    }
}
