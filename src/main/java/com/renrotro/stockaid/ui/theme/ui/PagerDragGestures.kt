/*
 * Installs horizontal drag detection on a pointer input scope and sends every drag delta to a
 * DragHandler. A positive delta pages forward and a negative one pages back, both on the given
 * scope.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.pagerDragGestures(
    scope: CoroutineScope,
    currentPage: MutableState<Int>,
    pagerState: PagerState,
    pagerScroll: LazyListState
) {
    // One handler serves every gesture this call detects, and its stepped-pointer record limits
    // each pointer to one page step.
    detectHorizontalDragGestures(
        onHorizontalDrag =
        DragHandler(
            scope,
            currentPage,
            pagerState,
            pagerScroll
        )
    )
}
