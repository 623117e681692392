/*
 * Defines the app's Compose color constants and vertical gradient brushes. Each color is parsed
 * from a hex string with Android's Color.parseColor and wrapped in a Compose Color. The values are
 * top-level properties, so they are all initialized together when the file is first touched, and
 * an unparseable string would throw at that point. The gradient functions combine these constants,
 * or inline hexes, into a new Brush on each call, and getPieColors hands out a fresh list of chart
 * colors.
 */
package com.renrotro.stockaid.ui.theme

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Same hex as blueDarkColor and as the theme palette's primary.
 */
val primaryColor = Color(AndroidColor.parseColor("#00304D"))
/**
 * Same hex as blueLightColor, so blueGradient ends on this value.
 */
val primaryGradientEnd = Color(AndroidColor.parseColor("#004768"))
val registrationBackground = Color(AndroidColor.parseColor("#EFF2F4"))
/**
 * Same hex as HoldingDetailsHeaderBackground.
 */
val TickerBackground = Color(AndroidColor.parseColor("#012641"))
val greenDarkColor = Color(AndroidColor.parseColor("#11A65A"))
/**
 * Same hex as greenDarkColor and GreenColor, so a gradient between any two of them is flat.
 */
val GreenLightColor = Color(AndroidColor.parseColor("#11A65A"))
/**
 * Same hex as positiveColor, statisticsGreenGradientStart and NewPositiveGreen.
 */
val statsPositiveGreen = Color(AndroidColor.parseColor("#11824D"))
val blueDarkColor = Color(AndroidColor.parseColor("#00304D"))
val blueLightColor = Color(AndroidColor.parseColor("#004768"))
val blueMutedColor = Color(AndroidColor.parseColor("#87ADB7"))
val grayBackground = Color(AndroidColor.parseColor("#EEF2F5"))
val redTrashColor = Color(AndroidColor.parseColor("#992220"))// ## 992220FF
val newAddEditButtonColor = Color(AndroidColor.parseColor("#1BB471"))
val newRedTrashColor = Color(AndroidColor.parseColor("#E84B56"))
val NegativeRed = Color(AndroidColor.parseColor("#FF7575"))
val PositiveGreen = Color(AndroidColor.parseColor("#10BC83"))
val grayText = Color(AndroidColor.parseColor("#252525"))
/**
 * Compose's built-in constant rather than a parsed hex, and grayGradient ends on the same value.
 */
val grayLightColor = Color.LightGray
val GreenColor = Color(AndroidColor.parseColor("#11A65A"))

val PurpleColor = Color(AndroidColor.parseColor("#743d85"))
val Yellow = Color(AndroidColor.parseColor("#ffba4e"))

val negativeColor = Color(AndroidColor.parseColor("#992120"))
val positiveColor = Color(AndroidColor.parseColor("#11824D"))

/**
 * NewNegativeRed and GoldDarkColor repeat this hex.
 */
val RedDarkColor = Color(AndroidColor.parseColor("#D2333D"))
val RedLightColor = Color(AndroidColor.parseColor("#C47618"))

val GoldDarkColor = Color(AndroidColor.parseColor("#D2333D"))
val GoldLightColor = Color(AndroidColor.parseColor("#C47618"))

// Overview Statistics Colors
val statisticsBlueGradientStart = Color(AndroidColor.parseColor("#0096DF"))
val statisticsBlueGradientEnd = Color(AndroidColor.parseColor("#005882"))
val statisticsGreenGradientStart = Color(AndroidColor.parseColor("#11824D"))
val statisticsGreenGradientEnd = Color(AndroidColor.parseColor("#115F44"))

val DarkerGreenForPrice = Color(AndroidColor.parseColor("#3E824F"))
val HoldingDetailsHeaderBackground = Color(AndroidColor.parseColor("#012641"))

val NewPositiveGreen  = Color(AndroidColor.parseColor("#11824D"))
val NewNegativeRed  = Color(AndroidColor.parseColor("#D2333D"))


/**
 * verticalGradient runs from top to bottom, so the first color in the list is drawn at the top.
 */
fun blueGradient(): Brush {
    return Brush.verticalGradient(listOf(blueDarkColor, blueLightColor))
}

/**
 * Built from RedDarkColor and RedLightColor, and GoldDarkColor and GoldLightColor hold the same
 * hexes, so the result matches either pair.
 */
fun goldGradient(): Brush {
    return Brush.verticalGradient(listOf(RedDarkColor, RedLightColor))
}

fun greenGradient(): Brush {
    // Literal hexes: the start matches statisticsGreenGradientEnd and the end matches
    // greenDarkColor.
    return Brush.verticalGradient(listOf(Color(AndroidColor.parseColor("#115F44")), Color(AndroidColor.parseColor("#11A65A"))))
}

fun grayGradient(): Brush {
    return Brush.verticalGradient(listOf(Color.DarkGray, Color.LightGray))
}

fun redGradient(): Brush {
    return Brush.verticalGradient(listOf(Color(AndroidColor.parseColor("#750015")), RedDarkColor))
}

fun purpleGradient(): Brush {
    return Brush.verticalGradient(listOf(Color(AndroidColor.parseColor("#533556")), PurpleColor))
}

// Statistics specific gradients for consistent theme
fun statisticsBlueGradient(): Brush {
    return Brush.verticalGradient(listOf(statisticsBlueGradientStart, statisticsBlueGradientEnd))
}

/**
 * Returns a new mutable list of ten colors on each call, so a caller may reorder or add entries
 * without affecting others. Entry 0 matches statisticsBlueGradientStart and entry 2 matches
 * statisticsBlueGradientEnd.
 */
fun getPieColors(): ArrayList<Color> {
    val colors = ArrayList<Color>()
    colors.add(Color(AndroidColor.parseColor("#0096DF")))
    colors.add(Color(AndroidColor.parseColor("#0077B4")))
    colors.add(Color(AndroidColor.parseColor("#005882")))
    colors.add(Color(AndroidColor.parseColor("#004768")))
    colors.add(Color(AndroidColor.parseColor("#004168")))
    colors.add(Color(AndroidColor.parseColor("#003968")))
    colors.add(Color(AndroidColor.parseColor("#003268")))
    colors.add(Color(AndroidColor.parseColor("#003068")))
    colors.add(Color(AndroidColor.parseColor("#002968")))
    colors.add(Color(AndroidColor.parseColor("#002768")))
    return colors
}
