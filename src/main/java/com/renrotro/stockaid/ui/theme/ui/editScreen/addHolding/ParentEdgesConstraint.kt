/*
 * Pins a composable's top, start and end edges to the matching edges of its parent, leaving the
 * bottom unconstrained.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.constraintlayout.compose.ConstrainScope

private class ParentEdgesConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
    }
}
