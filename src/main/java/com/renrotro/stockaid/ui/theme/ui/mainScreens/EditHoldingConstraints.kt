/*
 * Pins a composable to the top of its parent, spanning start to end edges.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.constraintlayout.compose.ConstrainScope

fun ConstrainScope.editHoldingConstraints() {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
