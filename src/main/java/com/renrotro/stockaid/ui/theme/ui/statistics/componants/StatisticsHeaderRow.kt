/*
 * Draws a full-width header bar painted with the caller's gradient brush and shows the given title
 * in white, weight-700 text; a preview renders it with a sample sector title on the blue gradient.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.yantramanav

@Composable
fun StatisticsHeaderRow(text:String , gradient: Brush){
    // Weight 700 is bold, and the same font family is passed again to Text below, so the explicit
    // parameter and this style agree.
    val customTextStyle = TextStyle(
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight(700),
        fontFamily = yantramanav)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(gradient),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start) {

        // The text fills the row's width, so the bar's height comes from the text plus 8 dp above
        // and below, with a 16 dp left inset.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
            fontFamily = yantramanav,style = customTextStyle)
    }
}

@Preview
@Composable
fun StatisticsHeaderRowPreview(){
    // Sample title and blueGradient are for the design-time preview only.
    StatisticsHeaderRow(text = "Asset Allocation by Sector",
        gradient = blueGradient())
}
