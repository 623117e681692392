/*
 * Links a composable's top, start, end and bottom to its parent's edges in a ConstraintLayout, so
 * it fills the whole parent. overlayConstraints exposes the same object as a ConstrainScope
 * receiver lambda.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}

val overlayConstraints: ConstrainScope.() -> Unit = FillParentConstraints
