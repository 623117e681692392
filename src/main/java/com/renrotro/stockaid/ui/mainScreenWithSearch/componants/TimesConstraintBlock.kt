package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the close icon to the rating card's top-start corner.
 */
internal object TimesConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }
}
