/*
 * Constrains a ConstraintLayout child's top, start, end and bottom to the parent's matching edges;
 * one shared instance serves every caller.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.constraintlayout.compose.ConstrainScope

internal object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
