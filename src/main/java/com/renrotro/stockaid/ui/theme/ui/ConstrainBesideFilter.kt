/*
 * Constraint block that places a composable just before the filter reference and centres it
 * vertically in the parent.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBesideFilter(private val filter: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Linking the end to the filter's start stops the two from overlapping.
        it.end.linkTo(filter.start)
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
    }

}
