/*
 * Shows the search prompt in white yantramanav text, pushed down by 4 dp of top padding.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.ui.theme.yantramanav

internal val SearchPlaceholderText: @Composable() () -> Unit = {
    Text(
        text = "Search for news or companies", modifier = Modifier
            .padding(top = 4.dp), style = TextStyle(
            fontFamily = yantramanav,
            color = Color.White
        )
    )
}
