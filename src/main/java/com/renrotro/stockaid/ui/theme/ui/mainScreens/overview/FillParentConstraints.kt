/*
 * A constraint block that pins all four edges of an element to its parent's edges, which centres
 * the element within the parent.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
        it.bottom.linkTo(it.parent.bottom)
    }
}
