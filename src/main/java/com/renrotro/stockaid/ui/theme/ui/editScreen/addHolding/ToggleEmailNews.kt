/*
 * Flips the email news check; unlike InstantAlertsToggled, it leaves the selected holding
 * untouched.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class ToggleEmailNews (
    private val emailNewsCheck: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        emailNewsCheck.value = !emailNewsCheck.value
    }

}
