/*
 * Constrains a composable directly below the given header reference, with start and end linked to
 * the parent so it is centered horizontally.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBelowHeader(private val header : ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(header.bottom)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
    }
}
