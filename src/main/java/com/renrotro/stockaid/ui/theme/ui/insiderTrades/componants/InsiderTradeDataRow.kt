/*
 * Draws one label and value line for the insider-trade screen: a label sized to a fraction of the
 * row, followed by a bold value whose bracketed part is pushed onto a second line. The preview
 * feeds it sample values.
 */
package com.renrotro.stockaid.ui.theme.ui.insiderTrades.componants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.yantramanav

/**
 * width is the share of the row's width given to the label, so 0.35f gives it 35% and leaves the
 * rest to the value text.
 */
@Composable
fun InsiderTradeDataRow(
    label: String, value: String, width: Float
) {
    return Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 20.dp, top = 4.dp)
                .fillMaxWidth(width),
            style = TextStyle(fontSize = 16.sp, fontFamily = yantramanav)
        )
        // Move a parenthesised part of the value onto its own line
        var valueToLoad = value
        val formated = StringBuilder()
        // Splitting "Jane Doe (CEO)" on "(" gives ["Jane Doe ", "CEO)"], which is rebuilt as "Jane
        // Doe \n(CEO)"; a value with no "(" yields one piece and is shown unchanged.
        valueToLoad.split("(").let {
            if (it.size > 1){
                formated.append(it[0]).append("\n(").append(it[1])
                valueToLoad = formated.toString()
            }
        }

        Text(
            text = valueToLoad,
            modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 16.dp),
            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = yantramanav)
        )
    }
}

@Preview
@Composable
fun InsiderTradeDataRowPreview() {
    InsiderTradeDataRow(label = "Insider Name", value = "Jane Doe (CEO)", 0.35f)
}
