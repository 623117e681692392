package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drag callback that turns each horizontal drag gesture into a one-page step.
 */
class DragHandler(
    private val scope: CoroutineScope,
    private val currentPage: MutableState<Int>,
    private val pagerState: PagerState,
    private val pagerScroll: LazyListState
) : Function2<PointerInputChange, Float, Unit> {
    // The pointer of the gesture that has already stepped a page.
    private var steppedPointer: PointerId? = null

    /**
     * Called for every drag delta; only the first non-zero delta of a gesture steps a page.
     */
    override operator fun invoke(change: PointerInputChange, dragAmount: Float) {
        if (change.id == steppedPointer) return
        if (dragAmount != 0f) steppedPointer = change.id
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
