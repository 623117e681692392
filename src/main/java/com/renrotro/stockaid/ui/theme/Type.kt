/*
 * Declares the Material typography, overriding only body1, and three font families that all load
 * Barlow font resources.
 */
package com.renrotro.stockaid.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.R

// Set of Material typography styles to start with
val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)

/**
 * Regular weight maps to barlow_regular and Bold maps to barlow_semi_bold.
 */
val yantramanav = FontFamily(
    Font(R.font.barlow_regular),
    Font(R.font.barlow_semi_bold, weight = FontWeight.Bold),
)

/**
 * With one font, any requested weight draws barlow_semi_bold.
 */
val prata = FontFamily(
    Font(R.font.barlow_semi_bold),
)

val oswald = FontFamily(
    Font(R.font.barlow_medium),
)
