/*
 * Pins a composable to the parent's top edge, with start and end linked to the parent so it is
 * centered horizontally.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintTopStartEnd : (ConstrainScope) -> Unit {
   override fun invoke( constraints: ConstrainScope) {
        constraints.top.linkTo(constraints.parent.top)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
    }
}
