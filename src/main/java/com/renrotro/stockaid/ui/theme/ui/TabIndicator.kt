/*
 * Composable that draws the white selection underline, 3 dp tall, under the tabs of a tab row that
 * a pager drives.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabIndicator(tabPositions: List<TabPosition>, pagerState: PagerState) {
    // pagerTabIndicatorOffset positions and sizes the indicator from the pager's current page and
    // scroll offset against the tab positions, so it slides between tabs during a swipe.
    TabRowDefaults.Indicator(
        modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
        height = 3.dp,
        color = Color.White
    )
}
