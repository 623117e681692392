/*
 * A constraint block for a body that sits between a header above and a button below. With
 * fillToConstraints, its height stretches to fill exactly the gap between the header's bottom and
 * the button's top.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderButtonBodyConstraints(
    private val header: ConstrainedLayoutReference,
    private val btn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(header.bottom)
        it.bottom.linkTo(btn.top)
        it.height = Dimension.fillToConstraints
    }
}
