/*
 * Constraint block that pins all four edges of a composable to its parent's matching edges.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.constraintlayout.compose.ConstrainScope

val ParentConstraints: ConstrainScope.() -> Unit
    get() = {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        top.linkTo(parent.top)

    }
