/*
 * Constraint block that anchors a composable to the parent's end edge and centres it vertically
 * between the parent's top and bottom.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.end.linkTo(it.parent.end)
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
    }

}
