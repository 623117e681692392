/*
 * Constraint block that anchors a composable to the parent's start edge and centres it vertically
 * between the parent's top and bottom.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainStartTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.start.linkTo(it.parent.start)
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
    }

}
