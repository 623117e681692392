/*
 * Emits one clickable, single-line title per page name, in the oswald font family. The title of
 * the current page is white and the others are light grey. Tapping a title starts an animated
 * scroll in the given scope, which changes pagerState.currentPage and recolours the titles on
 * recomposition.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.renrotro.stockaid.ui.theme.oswald
import com.google.accompanist.pager.PagerState

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TabTitles(list: ArrayList<String>, pagerState: PagerState, scope: CoroutineScope) {

    // The list index doubles as the page index, so the titles must be in page order; for example,
    // tapping the third title scrolls to page 2.
    list.forEachIndexed { index, s ->


        // The title of the current page is highlighted
        val textStyle =TextStyle(
            color = if (index == pagerState.currentPage) Color.White else Color.LightGray,
            fontFamily = oswald)

        Text(
            text = s,
            modifier = Modifier
                .wrapContentWidth()
                .padding(bottom = 8.dp)
                .clickable(onClick = {
                    scope.launch {
                        // animateScrollToPage suspends, so it is launched in the caller's scope,
                        // because the click callback is not a coroutine.
                        pagerState.animateScrollToPage(index)
                    }
                }),
            maxLines = 1,
            style = textStyle
        )
    }
}
