package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links start, top and bottom to the parent.
 */
internal object ParentStartTopBottomConstraints : (ConstrainScope) -> Unit {

    /**
     * End is left unlinked, so horizontally only the start edge is pinned to the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
