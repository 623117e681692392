/*
 * Pins a composable to its parent's start, top and bottom edges and leaves its end edge unlinked.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParent: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            // Linking both top and bottom centres it vertically by default.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
