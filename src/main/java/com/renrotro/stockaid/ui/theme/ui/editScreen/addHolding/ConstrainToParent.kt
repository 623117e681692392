/*
 * Pins a constrained composable's four edges to the matching edges of its parent, which centers it
 * within the parent.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainToParent : Function1<ConstrainScope, Unit> {
  public override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.top.linkTo(constrainAs.parent.top)
    constrainAs.start.linkTo(constrainAs.parent.start)
    constrainAs.end.linkTo(constrainAs.parent.end)
    constrainAs.bottom.linkTo(constrainAs.parent.bottom)
  }
}
