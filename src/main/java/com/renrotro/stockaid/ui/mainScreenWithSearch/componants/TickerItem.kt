/*
 * Renders one market entry as a bordered, padded row holding its display name, its price with a
 * dollar sign rounded through roundTwoDecimal, and a small white chevron that points up or down by
 * the sign of priceChangePercent. It paints no background of its own, so the caller's modifier
 * supplies one.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.models.CurrentMarketData
import com.renrotro.stockaid.ui.textStyles.textStyleTicker
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.utils.roundTwoDecimal
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

@Composable
fun TickerItem(modifier: Modifier, data: CurrentMarketData){
    // "DJIA" is shown as "DOW"; every other name passes through unchanged.
    val name = if(data.name != "DJIA") data.name else "DOW"
    Row(modifier = modifier.border(1.dp, Color.Black, RectangleShape).padding(4.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(text = name, style = textStyleTicker())
        // The price is converted to Float before it is rounded, so the text is "$" followed by
        // whatever roundTwoDecimal returns for that Float.
        Text(text = "$" + data.currentPrice.toFloat().roundTwoDecimal(), style = textStyleTicker(), modifier = Modifier.padding(start = 4.dp))
        // A change of exactly 0.0 counts as up and gets ChevronUp, the same >= 0.0 rule TickerRow
        // uses to pick the green gradient.
        if(data.priceChangePercent >= 0.0){
            FaIcon(faIcon = FaIcons.ChevronUp, modifier = Modifier.padding(start = 4.dp),
                tint = Color.White, size = 8.dp)
        }else{
            FaIcon(faIcon = FaIcons.ChevronDown, modifier = Modifier.padding(start = 4.dp),
                tint = Color.White, size = 8.dp)
        }
    }
}

@Preview
@Composable
fun TickerItemPrev(){
    AndroidTheme() {
        val data = CurrentMarketData("USD", 10.0, "", "AMD", 1.2)
        // The green background stands in for the gradient TickerRow would normally supply, since
        // TickerItem draws none.
        TickerItem(modifier = Modifier.background(Color.Green), data = data)
    }

}
