/*
 * Pins a composable to the parent's bottom edge, with start and end linked to the parent so it is
 * centered horizontally.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBottomStartEnd : (ConstrainScope) -> Unit {
   override fun invoke( constraints: ConstrainScope) {
        constraints.bottom.linkTo(constraints.parent.bottom)
        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(constraints.parent.end)
    }

}
