/*
 * Flips the email alert check and copies the result into the selected holding's instantAlerts, if
 * a holding is chosen.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class InstantAlertsToggled (
    private val emailNewsCheck: MutableState<Boolean>,
    private val viewModel: AddHoldingVM
): Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // The new value comes from the current state, so checked is not read.
        emailNewsCheck.value = !emailNewsCheck.value
        viewModel.holdingSelected.value?.instantAlerts = emailNewsCheck.value
    }

}
