package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the thumbs row in the space between the prompt (helpRev) and the card's bottom.
 */
internal class ButtonsConstraintBlock(private val helpRev: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(helpRev.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
