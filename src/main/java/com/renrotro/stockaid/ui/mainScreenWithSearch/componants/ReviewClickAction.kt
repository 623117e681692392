package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Thumbs up: the same as "Yes" in RatingView. With a ReviewInfo, a ReviewManager and an Activity
 * it launches the Play in-app review flow and closes the card when the flow finishes; otherwise
 * it closes the card at once and reports false.
 */
internal class ReviewClickAction(
    private val reviewInfo: Ref.ObjectRef<ReviewInfo?>,
    private val coroutineScope: CoroutineScope,
    private val onUserTookAction: (Boolean) -> Unit,
    private val showReviewState: MutableState<Boolean>,
    private val context: Context,
    private val reviewManagerState: MutableState<ReviewManager?>
) : () -> Unit {
    override fun invoke() {
        val info = reviewInfo.element
        val manager = reviewManagerState.value
        val activity = context as? Activity
        if (info != null && manager != null && activity != null) {
            coroutineScope.launch {
                manager.launchReviewFlow(activity, info).addOnCompleteListener {
                    onUserTookAction(true)
                    showReviewState.value = false
                }
            }
        } else {
            onUserTookAction(false)
            showReviewState.value = false
        }
    }
}
