/*
 * Draws a rating prompt inside a ConstraintLayout: a close icon, a two-line question, and a row
 * with a thumbs-down and a thumbs-up circle. The class is itself a composable lambda wrapped
 * around a caller's ConstraintLayoutScope, so invoking it places its three children with that
 * scope's constraint modifiers. Clicks go to action objects built from the MutableStates and
 * callbacks the caller passes in. The close icon uses showReviewState and onUserTookAction,
 * thumbs-down uses sendEmailDialogState, and thumbs-up uses those two plus the ReviewInfo holder,
 * coroutine scope, context and ReviewManager state.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.prata
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no mutable fields of its own, so the review and email-dialog flags it reads and hands on
 * belong to whoever builds it.
 */
class RatingViewConstraintLayoutContent (
    private val scope:ConstraintLayoutScope,
    private val onHelpersChanged:()->Unit,
    private val showReviewState: MutableState<Boolean>,
    private val onUserTookAction: (Boolean) -> Unit,
    private val sendEmailDialogState: MutableState<Boolean>,
    private val reviewInfo: Ref.ObjectRef<ReviewInfo?>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val reviewManagerState: MutableState<ReviewManager?>
        ): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Clears the references made on earlier runs so that createRefs on a recomposition starts
        // again from an empty set instead of adding to the old one.
        scope.reset()
        // Exactly three references are destructured, one for each constrained child below, and
        // each is passed to constrainAs only once.
        val (closeRev, helpRev, yesNoButtons) = scope.createRefs()

        with(scope) {
            FaIcon(
                FaIcons.Times,
                Modifier.padding(top = 16.dp, start = 16.dp)
                    .constrainAs(closeRev, TimesConstraintBlock)
                    .clickable(
                        onClick = remember(showReviewState, onUserTookAction) {
                            // Because remember is keyed on the state and the callback, the same
                            // action instance survives recompositions, and the clickable handler
                            // changes only when one of those keys does.
                            ToggleReviewAction(showReviewState, onUserTookAction)
                        }

                    )

                , tint = blueDarkColor
            )

            Text(
                text = "Are you enjoying\nTickerNest?",
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = prata,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.padding(top = 48.dp) // adjust the margin value as needed
                    .constrainAs(helpRev, HelpTextConstraintBlock)

            )

            // Fills the width and height it is given and centres its children. The two 120dp
            // circles and the 16dp spacer, 256dp in all, therefore sit in the middle of the area
            // set by ButtonsConstraintBlock, which is remembered per helpRev.
            Row (horizontalArrangement = Arrangement.Center,     // Horizontal center
                verticalAlignment = Alignment.CenterVertically, // Vertical center

                modifier = Modifier.constrainAs(yesNoButtons, remember(helpRev) { ButtonsConstraintBlock(helpRev) }).fillMaxWidth().fillMaxHeight() ){

                // A 120dp box with a 10dp circular border draws a ring. The 72dp icon centred
                // inside leaves 24dp between the icon and the box edge on each side.
                Row(
                    modifier = Modifier
                        .size(120.dp)
                        .border(
                            width = 10.dp,
                            color = blueDarkColor,
                            shape = CircleShape
                        ).clickable(
                        onClick = remember(sendEmailDialogState) { SendEmailAction(sendEmailDialogState) }
                    ),                      horizontalArrangement = Arrangement.Center,     // Horizontal center
                    verticalAlignment = Alignment.CenterVertically ) { // Vertical center
                    FaIcon(
                        faIcon = FaIcons.ThumbsDown,
                        size = 72.dp,
                        tint = Color.Black
                    )
                }
                // Keeps the two rings 16dp apart.
                Spacer(modifier = Modifier.width(16.dp))
                // Unlike the other two click handlers, this action is not remembered. It is
                // rebuilt on every recomposition with the current values of its six arguments.
                Row(
                    modifier = Modifier
                        .size(120.dp)
                        .border(
                            width = 10.dp,
                            color = blueDarkColor,
                            shape = CircleShape
                        ).clickable(onClick = ReviewClickAction(
                        reviewInfo,
                        coroutineScope,
                        onUserTookAction,
                        showReviewState,
                        context,
                        reviewManagerState
                    ))
                    ,                      horizontalArrangement = Arrangement.Center,     // Horizontal center
                    verticalAlignment = Alignment.CenterVertically ){ // Vertical center
                    FaIcon(
                        faIcon = FaIcons.ThumbsUp,
                        size = 72.dp,
                        tint = Color.Black
                    )
                }
            }
        }

    }
}
