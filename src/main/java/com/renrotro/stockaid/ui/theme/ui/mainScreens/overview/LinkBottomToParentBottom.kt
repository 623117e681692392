/*
 * A constraint block that anchors only an element's bottom edge to its parent's bottom.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.constraintlayout.compose.ConstrainScope

internal object LinkBottomToParentBottom : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(it.parent.bottom)
    }
}
