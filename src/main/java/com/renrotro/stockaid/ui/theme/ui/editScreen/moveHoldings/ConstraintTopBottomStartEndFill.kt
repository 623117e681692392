/*
 * Anchors all four sides of a composable to the parent.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstraintTopBottomStartEndFill : (ConstrainScope) -> Unit {
   override fun invoke( constraints: ConstrainScope) {
       constraints.top.linkTo(constraints.parent.top)
       constraints.start.linkTo(constraints.parent.start)
       constraints.end.linkTo(constraints.parent.end)
       constraints.bottom.linkTo(constraints.parent.bottom)
       // Without fillToConstraints the height would wrap content and sit centered vertically; this
       // makes it fill the parent's full height.
       constraints.height = Dimension.fillToConstraints
    }
}
