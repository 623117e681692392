/*
 * Shows a fixed heading, centered across the full width, at 18 sp in the prata font.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.prata

internal val RatingViewFeedbackTitle: @Composable () -> Unit = {
    Text(text = "How can we do better", modifier = Modifier.fillMaxWidth(), style = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight(700),
        fontFamily = prata,
        textAlign = TextAlign.Center
    )
    )
}
