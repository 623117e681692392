/*
 * Flips the SMS news check on each call; the selected holding is not updated.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class ToggleSmsNews (
    private val smsNewsCheck: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        smsNewsCheck.value = !smsNewsCheck.value
    }

}
