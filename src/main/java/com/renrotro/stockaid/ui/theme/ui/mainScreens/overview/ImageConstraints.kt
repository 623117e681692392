/*
 * A constraint block that centres an element vertically in its parent and places its start edge
 * right after the given image's end edge.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ImageConstraints(
    private val image: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top)
        it.bottom.linkTo(it.parent.bottom)
        it.start.linkTo(image.end)
    }
}
