/*
 * Steps the shared page index back one and scrolls both the pager and the lazy list to it.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

suspend fun pageBackwardScroll(
    currentPage: MutableState<Int>,
    pagerState: PagerState,
    pagerScroll: LazyListState
) {
    // Decrement first so both scrolls read the new index.
    currentPage.value--
    pagerState.scrollToPage(
        currentPage.value
    )
    pagerScroll.scrollToItem(
        currentPage.value,
        10
    )
}
