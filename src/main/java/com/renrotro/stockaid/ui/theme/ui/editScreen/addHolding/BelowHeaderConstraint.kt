/*
 * Makes a composable fill the space between a header reference and the parent's bottom, across the
 * parent's full width.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class BelowHeaderConstraint(private val header: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(header.bottom)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.bottom.linkTo(constraints.parent.bottom)
        // fillToConstraints stretches the height from header.bottom to parent.bottom instead of
        // wrapping the content.
        constraints.height = Dimension.fillToConstraints
    }
}
