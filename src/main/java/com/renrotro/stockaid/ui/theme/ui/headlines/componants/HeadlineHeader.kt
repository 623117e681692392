/*
 * Draws a full-width header row on a blue gradient with two labels side by side, both in the same
 * white bold style.
 */
package com.renrotro.stockaid.ui.theme.ui.headlines.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.yantramanav

@Composable
fun HeadlineHeader(text1: String, text2: String) {

    // Both labels share this one style so they match in colour, size, weight and font.
    val textStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = yantramanav
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush = blueGradient()),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // fillMaxWidth(0.3f) gives this label 30% of the row's width, padding included; on a 360dp
        // row that is 108dp, so the second label starts at the same place whatever text1 holds.
        Text(
            text = text1,
            modifier = Modifier
                .fillMaxWidth(0.3f)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            style = textStyle
        )

        // With no width modifier this label uses only the width its text needs from what remains;
        // its 8dp start padding follows the first label's 16dp end padding, leaving a 24dp gap.
        Text(
            text = text2,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            style = textStyle
        )
    }
}
