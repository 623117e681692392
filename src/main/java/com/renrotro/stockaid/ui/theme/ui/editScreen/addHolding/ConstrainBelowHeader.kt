/*
 * Supplies a ConstraintLayout constraint block that puts a body element directly under a given
 * header and pins it to the parent's start, end and bottom edges; bodyConstraints returns it as a
 * ConstrainScope receiver lambda.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

internal class ConstrainBelowHeader(private val header: ConstrainedLayoutReference) :
    Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(header.bottom)
        ref.start.linkTo(ref.parent.start)
        ref.end.linkTo(ref.parent.end)
        ref.bottom.linkTo(ref.parent.bottom)
        // fillToConstraints makes the height run from the header's bottom to the parent's bottom,
        // so the body takes the remaining space instead of its content height.
        ref.height = Dimension.fillToConstraints
    }
}

internal fun bodyConstraints(header: ConstrainedLayoutReference): ConstrainScope.() -> Unit = ConstrainBelowHeader(header)
