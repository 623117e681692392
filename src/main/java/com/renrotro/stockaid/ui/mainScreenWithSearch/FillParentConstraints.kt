/*
 * Acts as a ConstraintLayout constrainAs block that links all four edges of a composable to its
 * parent's, stretching it over the whole parent.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }

}
