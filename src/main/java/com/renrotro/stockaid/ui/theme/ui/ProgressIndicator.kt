/*
 * Draws a circular progress spinner in the app's primary color with a 5 dp stroke.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.renrotro.stockaid.ui.theme.primaryColor

@Composable
fun ProgressIndicator() {

    CircularProgressIndicator(
        color = primaryColor,
        strokeWidth = 5.dp
    )
}
