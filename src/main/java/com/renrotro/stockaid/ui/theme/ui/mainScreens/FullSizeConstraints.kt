/*
 * Links a composable's start, top, bottom and end edges to its parent's matching edges, and its
 * type lets it be passed as a constrainAs block.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.constraintlayout.compose.ConstrainScope

object FullSizeConstraints : Function1<ConstrainScope, Unit>{
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
