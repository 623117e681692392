/*
 * Constraint block that pins only the composable's bottom edge to the parent's bottom.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainBottom : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.bottom.linkTo(it.parent.bottom)
    }

}
