package com.renrotro.stockaid.ui.textStyles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.yantramanav

/**
 * Name and price in a ticker cell. White, like the chevron beside it, on the green or red
 * gradient; small enough for several cells to share one row.
 */
fun textStyleTicker(): TextStyle = TextStyle(
    color = Color.White,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = yantramanav
)

/**
 * Advertisement title under the grey "Ad" label, on the white card.
 */
fun textStyleAdHeader(): TextStyle = TextStyle(
    color = Color.Black,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = yantramanav
)

/**
 * Top-level drawer entries (Home, My MarketBeat, Settings, Logout), white on the blue gradient.
 */
fun textStyleNavDrawerHeader(): TextStyle = TextStyle(
    color = Color.White,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = yantramanav
)

/**
 * Drawer sub-entries, indented under their header: same colour, smaller and regular weight.
 */
fun textStyleNavDrawerSub(): TextStyle = TextStyle(
    color = Color.White,
    fontSize = 16.sp,
    fontFamily = yantramanav
)
