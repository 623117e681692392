/*
 * Constraint block that pins a composable to the parent's top and centres it horizontally by
 * linking both its start and its end.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainTopStartEnd : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.start.linkTo(it.parent.start)
        it.end.linkTo(it.parent.end)
    }

}
