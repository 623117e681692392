/*
 * Raises the share count text by one through addOne.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.utils.addOne

internal class IncrementShares (
    private val sharesHeld: MutableState<String?>
): Function0<Unit> {
    override fun invoke() {
        // An empty or null count has nothing to add to, so it starts at "1".
        if (sharesHeld.value == "" || sharesHeld.value == null) {
            sharesHeld.value = "1"
        } else {
            sharesHeld.value = sharesHeld.value?.let { it.addOne() }
        }
    }
}
