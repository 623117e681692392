package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.constraintlayout.compose.ConstrainScope

/**
 * The prompt hangs from the card's top and is centred horizontally.
 */
internal object HelpTextConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
