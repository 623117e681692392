/*
 * Links all four edges of a ConstraintLayout child to the matching edges of its parent, for use as
 * a constrainAs block.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
