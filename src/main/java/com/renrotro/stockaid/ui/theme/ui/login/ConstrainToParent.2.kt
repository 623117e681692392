package com.renrotro.stockaid.ui.theme.ui.login

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links all four edges to the parent, which centres the composable inside it.
 */
object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }

}
