/*
 * Flips the include-in-newsletter check on each call and does not touch the view model.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class ToggleNewsletter (
    private val includeInNewsLetterCheck: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        includeInNewsLetterCheck.value = !includeInNewsLetterCheck.value
    }
}
