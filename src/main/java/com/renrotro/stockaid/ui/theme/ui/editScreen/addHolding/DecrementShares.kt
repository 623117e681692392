/*
 * Lowers the share count text through minusOne, and a null count stays null.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.utils.minusOne

internal class DecrementShares (
    private val sharesHeld: MutableState<String?>
): Function0<Unit> {
    override fun invoke() {
        sharesHeld.value = sharesHeld.value?.let { it.minusOne() }
    }
}
