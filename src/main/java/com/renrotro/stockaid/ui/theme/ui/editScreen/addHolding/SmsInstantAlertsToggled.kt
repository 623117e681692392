/*
 * Flips the SMS alert check and copies the result into the selected holding's smsInstantAlerts.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class SmsInstantAlertsToggled (
    private val smsNewsCheck: MutableState<Boolean>,
    private val viewModel: AddHoldingVM
): Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        // The new value comes from the current state, not from checked.
        smsNewsCheck.value = !smsNewsCheck.value
        viewModel.holdingSelected.value?.smsInstantAlerts = smsNewsCheck.value
    }

}
