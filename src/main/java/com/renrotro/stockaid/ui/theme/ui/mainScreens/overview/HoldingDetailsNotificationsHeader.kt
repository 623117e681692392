/*
 * Implemented as a callable object that takes the caller's ConstraintLayoutScope, so the title is
 * laid out by that parent layout; HoldingDetailsScreenNotificationsConstraint links the title's
 * top to a reference's bottom and its start to the parent's start.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.renrotro.stockaid.ui.theme.prata

/**
 * The "Notifications" header, drawn inside the ConstraintLayout whose scope it is given.
 */
internal class HoldingDetailsNotificationsHeader(
    private val scope: ConstraintLayoutScope,
) : @Composable () -> Unit {
    /**
     * Must run inside the composition of the ConstraintLayout that owns scope, because createRefs
     * and constrainAs belong to that scope.
     */
    @Composable
    override fun invoke() {
        // with(scope) brings createRefs and constrainAs into reach, since invoke itself is not a
        // ConstraintLayoutScope extension.
        with(scope) {
            // anchorRef is used only as the constraint's anchor and as the remember key.
            val (anchorRef, notificationsRef) = createRefs()
            // Padding follows constrainAs, so it is added inside the constrained placement; prata
            // is a single Barlow semi-bold face.
            Text(
                "Notifications",
                style = TextStyle(
                    Color.White,
                    20.sp,
                    fontFamily = prata
                ),
                modifier = Modifier
                    .constrainAs(notificationsRef, remember(anchorRef) {
                        // Keyed on anchorRef, so the same constraint is reused until the anchor
                        // changes.
                        HoldingDetailsScreenNotificationsConstraint(anchorRef)
                    })
                    .padding(
                        start = 8.dp,
                        top = 8.dp,
                        bottom = 8.dp
                    )
            )
        }
    }
}
