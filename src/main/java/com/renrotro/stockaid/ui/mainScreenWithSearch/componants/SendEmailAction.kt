package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.MutableState

/**
 * Thumbs down: opens the feedback dialog, as "No" does in RatingView. The card stays until the
 * dialog's buttons close it.
 */
internal class SendEmailAction(private val sendEmailDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        sendEmailDialogState.value = true
    }
}
