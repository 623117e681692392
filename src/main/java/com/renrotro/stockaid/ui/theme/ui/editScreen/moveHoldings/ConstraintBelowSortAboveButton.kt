/*
 * Places a composable between a sort reference above and a button reference below, with start and
 * end linked to the parent edges.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBelowSortAboveButton(private val sort : ConstrainedLayoutReference, private val btn : ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke( constraints: ConstrainScope) {
        constraints.top.linkTo(sort.bottom)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
        constraints.bottom.linkTo(btn.top)
        // fillToConstraints makes the height span exactly the gap from sort's bottom to btn's top
        // instead of wrapping content.
        constraints.height = Dimension.fillToConstraints
    }



}
