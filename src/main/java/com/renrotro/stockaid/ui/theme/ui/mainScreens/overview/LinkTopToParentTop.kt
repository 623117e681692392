/*
 * A constraint block that anchors only an element's top edge to its parent's top.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.constraintlayout.compose.ConstrainScope

internal object LinkTopToParentTop : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
    }
}
