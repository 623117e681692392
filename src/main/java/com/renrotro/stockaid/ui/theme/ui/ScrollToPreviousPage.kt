/*
 * Suspending helper that jumps the pager, with no animation, to the page before the current one.
 */
package com.renrotro.stockaid.ui.theme.ui

import com.google.accompanist.pager.PagerState

suspend fun scrollToPreviousPage(state: PagerState) {
    state.scrollToPage(state.currentPage - 1)
}
