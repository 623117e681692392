/*
 * Moves the shared page index forward one, then scrolls the pager and the lazy list to match.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

suspend fun pageForwardScroll(
    currentPage: MutableState<Int>,
    pagerState: PagerState,
    pagerScroll: LazyListState
) {
    // Incremented first: from 2 it becomes 3, and both scrolls use 3.
    currentPage.value++
    pagerState.scrollToPage(
        currentPage.value
    )
    pagerScroll.scrollToItem(
        currentPage.value,
        10
    )
}
