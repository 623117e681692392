/*
 * Draws one tappable settings entry. An outer Row supplies the padding, the gradient background
 * and the click handler. An inner full-width Row of fixed 45 dp height draws a gray border and
 * centres its content. With an icon resource id, the row shows the tinted icon followed by the
 * label; without one, it shows the label alone.
 */
package com.renrotro.stockaid.ui.theme.ui.settings.componants

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.yantramanav

/**
 * When icon is given it must be a drawable resource id, and whether it is null decides which
 * branch below renders the label.
 */
@Composable
fun SettingsRow(@DrawableRes icon: Int? = null,
                text: String,
                gradient: Brush = blueGradient(),
                click: () -> Unit) {

    // Padding comes first in the chain, so the 8 dp start, top and end margins stay outside both
    // the gradient and the clickable area. There is no bottom padding, so stacked rows are
    // separated only by each row's top margin.
    Row(
        Modifier
            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
            .background(brush = gradient)
            .clickable(onClick = click),

        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The fixed 45 dp height keeps rows the same size with or without an icon.
        Row(
            Modifier
                .fillMaxWidth()
                .height(45.dp)
                .border(1.dp, Color.Gray),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {


            icon?.let {
                // This is only reached when icon is non-null, so painterResource always receives a
                // resource id.
                val painter: Painter = painterResource(id = it)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onPrimary)
                )
                // The 16 dp start padding separates the label from the 20 dp icon; the icon-less
                // label below has no padding.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp),
                    style = TextStyle(
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav,
                        textAlign = TextAlign.Center
                    )
                )
            }
            // This complements the let above, so exactly one label is drawn. textAlign only aligns
            // lines within the text's own width, while Arrangement.Center places the text in the
            // row.
            if (icon == null) {
                Text(
                    text = text,
                    style = TextStyle(
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = yantramanav,
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

@Preview
@Composable
fun SettingsRowPreview() {
    AndroidTheme {
        // An empty click lambda is enough here, because the preview only renders the row.
        SettingsRow(text = "Log Out", icon = R.drawable.account_outline_white, click = {})
    }
}
