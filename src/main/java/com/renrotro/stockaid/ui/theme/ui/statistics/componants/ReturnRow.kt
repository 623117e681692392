/*
 * Draws one label and value pair on a single row, with the plain label first and the value after
 * it in bold. Only the value's style takes the caller's colour, so the label keeps the default
 * text colour while the value can show gain or loss.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.positiveColor
import com.renrotro.stockaid.ui.theme.yantramanav

@Composable
fun ReturnRow(text: String, number: String, color: Color){
    // Both styles share the same size and font family, so the label and value sit evenly along the
    // row's top; they differ only in weight and colour.
    val style = TextStyle(
        color = color,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = yantramanav
    )
    val styleText = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = yantramanav
    )
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = text, style = styleText)
        Text(text = number, modifier = Modifier.padding(start = 8.dp), style = style)
    }
}

@Preview
@Composable
fun ReturnRowPreview() {
    ReturnRow(text = "Cost Basis", number = "$0.00", color = positiveColor)
}
