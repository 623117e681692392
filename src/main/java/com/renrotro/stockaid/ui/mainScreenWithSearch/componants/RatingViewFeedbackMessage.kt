/*
 * Shows a fixed feedback prompt, centered across the full width, at 16 sp in the yantramanav font.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.yantramanav

internal val RatingViewFeedbackMessage: @Composable () -> Unit = {
    var message =
        "We're sorry you're not enjoying your MarketBeat experience. Would you like to contact support and provide feedback to help us improve the app?"
    Text(
        text = message, modifier = Modifier.fillMaxWidth(), style = TextStyle(
            fontSize = 16.sp,
            fontFamily = yantramanav,
            textAlign = TextAlign.Center
        )
    )
}
