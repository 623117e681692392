package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

// Pins the header to the top, start and end of the parent
internal object ConstrainToParentEdges : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    /**
     * No bottom link, so the header keeps its own height and stays pinned at the top.
     */
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.start.linkTo(ref.parent.start)
        ref.end.linkTo(ref.parent.end)
    }
}

internal val topBarConstraints: ConstrainScope.() -> Unit = ConstrainToParentEdges
