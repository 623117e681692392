/*
 * Shows a bottom panel asking whether the user enjoys the app, which can start the Google Play
 * in-app review flow or open a feedback dialog. While composing, RatingView asks a remembered
 * ReviewManager for a ReviewInfo and keeps it in state. "Yes" launches the review flow with that
 * info once it exists. "No" opens an AlertDialog. The dialog buttons, the "Yes" paths and taps on
 * the full-screen backdrop report a Boolean through userTookAction and set showReview to false so
 * the caller can hide the view. RatingPrev renders the view inside AndroidTheme for the IDE
 * preview.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.oswald
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

/**
 * The modifier is applied only to the inner panel, not the full-screen backdrop. This function
 * writes false to showReview when closing but never reads it. userTookAction receives true after
 * the review flow completes or "OK" is pressed, and false on cancel, backdrop tap or fallback.
 */
@Composable
fun RatingView(
    modifier: Modifier,
    showReview: MutableState<Boolean>,
    userTookAction: (didShowReview: Boolean) -> Unit,
) {

    // Read only to size the panel relative to the screen height.
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Stays null until requestReviewFlow succeeds. While it is null, "Yes" takes the fallback
    // branch instead of launching a review.
    val stockReviewInfo = remember {
        mutableStateOf<ReviewInfo?>(value = null)
    }
    // Because of remember, the manager is created once for this view rather than on every
    // recomposition.
    val reviewManager = remember {
        mutableStateOf(ReviewManagerFactory.create(context), )
    }

    // Set by "No". It shows the dialog on top of the panel, which stays composed underneath.
    val sendEmailDialog = remember {
        mutableStateOf(false)
    }
    // Dismissing the dialog by tapping outside it only hides the dialog; it calls no callback and
    // leaves showReview unchanged.
    if (sendEmailDialog.value) {
        AlertDialog(
            onDismissRequest = {
                sendEmailDialog.value = false
            },
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "Cancel",
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f)
                            .background(brush = blueGradient())
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .clickable {
                                // Cancel counts as declining, so the caller gets false.
                                userTookAction(false)
                                showReview.value = false
                            },
                        style = TextStyle(
                            color = MaterialTheme.colors.onPrimary,
                            fontSize = 18.sp,
                            fontFamily = oswald,
                            textAlign = TextAlign.Center
                        ),

                        )
                    Text(
                        text = "OK",
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .weight(1f)
                            .background(brush = blueGradient())
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                            .clickable {
                                // OK reports true and closes the view. Nothing here sends
                                // feedback; that is left to the caller.
                                userTookAction(true)
                                showReview.value = false
                            },
                        style = TextStyle(
                            color = MaterialTheme.colors.onPrimary,
                            fontSize = 18.sp,
                            fontFamily = oswald,
                            textAlign = TextAlign.Center
                        ),

                        )
                }
            },
            title = {
                Text(text = "Send us feedback")
            },
            text = {
                Text(text = "Would you like to tell us how we can improve?")
            }
        )
    }

    //request in app review
    if (stockReviewInfo.value == null) {
        // This block runs in the composition body, so it runs again on every recomposition while
        // no ReviewInfo has been stored.
        reviewManager.value?.let { manager ->
            val request = manager.requestReviewFlow()
            request?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Storing the result triggers a recomposition, after which the null check
                    // skips further requests.
                    val reviewInfo: ReviewInfo = task.result
                    stockReviewInfo.value = reviewInfo
                } else {
                    // On failure the info stays null, so a later recomposition asks again and
                    // "Yes" falls back to a plain dismissal meanwhile.
                    FirebaseCrashlytics.getInstance()
                        .log("Rate Pubpass Request Review Flow error = ${task.exception?.localizedMessage}")
                    Log.e("RatingView", "review manager error = ${task.exception}")
                    // There was some problem, continue regardless of the result.
                }
            }
        }
    }

    // Fills the whole screen so a tap on the backdrop behind the panel closes the view as a
    // decline.
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .clickable {
            userTookAction(false)
            showReview.value = false
        }) {
        val ratingViewRef = createRef()
        // Panel height is the screen height divided by 2.5; for example, an 800dp screen gives
        // (800 / 2.5) = 320dp.
        ConstraintLayout(modifier = modifier
            .height((configuration.screenHeightDp / 2.5).toFloat().dp)
            .background(MaterialTheme.colors.background)
            .constrainAs(ratingViewRef) {
                // Start, end and bottom links pin the panel to the bottom edge, spanning the
                // width.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        ) {
            // The question sits between the panel top and the answer row, and the row is anchored
            // to the panel bottom.
            val (questionRef, answersRef) = createRefs()
            val answerStyle = TextStyle(
                color = MaterialTheme.colors.onPrimary,
                fontSize = 18.sp,
                fontFamily = oswald,
                textAlign = TextAlign.Center
            )
            Text(
                text = "Enjoying the app?",
                modifier = Modifier.constrainAs(questionRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(answersRef.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                style = TextStyle(
                    color = MaterialTheme.colors.onBackground,
                    fontSize = 22.sp,
                    fontFamily = oswald,
                    textAlign = TextAlign.Center
                )
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(answersRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "No",
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f)
                        .background(brush = blueGradient())
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .clickable {
                            // Does not close the panel; the dialog's buttons decide what the
                            // caller is told.
                            sendEmailDialog.value = true
                        },
                    style = answerStyle
                )
                Text(
                    text = "Yes",
                    modifier = Modifier
                        .padding(8.dp)
                        .weight(1f)
                        .background(brush = blueGradient())
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .clickable {
                            val reviewInfo = stockReviewInfo.value
                            // launchReviewFlow needs an Activity. If the context is not one, or no
                            // ReviewInfo has arrived yet, the else branch dismisses instead.
                            val activity = context as? Activity
                            if (reviewInfo != null && activity != null) {
                                // Launch the in-app review flow and close the view once it finishes
                                coroutineScope.launch {
                                    // The completion listener runs when the flow finishes and does
                                    // not inspect the task. The caller therefore gets true whether
                                    // or not a review was actually submitted.
                                    reviewManager.value
                                        .launchReviewFlow(activity, reviewInfo)
                                        .addOnCompleteListener {
                                            userTookAction(true)
                                            showReview.value = false
                                        }
                                }
                            } else {
                                // Fallback when the review cannot be launched: reported as false.
                                userTookAction(false)
                                showReview.value = false
                            }
                        },
                    style = answerStyle
                )
            }
        }
    }
}

/**
 * Starts with showReview true and a no-op callback, so the buttons only toggle local state.
 */
@Preview
@Composable
fun RatingPrev() {
    AndroidTheme {
        RatingView(
            modifier = Modifier,
            showReview = remember {
                mutableStateOf(true)
            },
            userTookAction = {}
        )
    }
}
