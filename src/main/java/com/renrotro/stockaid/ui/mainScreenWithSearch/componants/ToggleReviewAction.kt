package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.MutableState

/**
 * Close (×) on the rating card: the same as tapping outside RatingView's panel, it reports that
 * the user took no action and hides the card.
 */
internal class ToggleReviewAction(
    private val showReviewState: MutableState<Boolean>,
    private val onUserTookAction: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onUserTookAction(false)
        showReviewState.value = false
    }
}
