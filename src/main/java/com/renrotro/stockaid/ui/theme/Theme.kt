package com.renrotro.stockaid.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color

/**
 * Only primary and background are set, and other slots keep the lightColors defaults. Primary
 * repeats primaryColor's hex.
 */
private val LightColorPalette = lightColors(
    primary = Color(AndroidColor.parseColor("#00304D")),
    background = registrationBackground
)

@Composable
fun AndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {

    // Typography and Shapes resolve to this package's values.
    MaterialTheme(
        colors = LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
