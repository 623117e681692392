package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drag callback that turns each horizontal drag delta into a one-page step.
 */
class DragHandler(
    private val scope: CoroutineScope,
    private val currentPage: MutableState<Int>,
    private val pagerState: PagerState,
    private val pagerScroll: LazyListState
) : Function2<PointerInputChange, Float, Unit> {
    /**
     * Called for every drag delta, so one gesture can step several pages.
     */
    override operator fun invoke(change: PointerInputChange, dragAmount: Float) {
        // A positive delta pages forward and a zero delta does nothing.
        if (dragAmount > 0) {
            scope.launch {
                pageForwardScroll(
                    currentPage,
                    pagerState,
                    pagerScroll
                )
            }
        } else if (dragAmount < 0) {
            // Launched into the scope because the drag callback itself cannot suspend.
            scope.launch {
                pageBackwardScroll(
                    currentPage,
                    pagerState,
                    pagerScroll
                )
            }
        }
    }
}
