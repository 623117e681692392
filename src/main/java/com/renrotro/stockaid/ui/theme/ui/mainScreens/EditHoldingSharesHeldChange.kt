/*
 * Builds a text-change handler for the shares field that writes the parsed number to both the
 * local state and the view model's holding.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM

fun sharesHeldChange(
    sharesHeld: MutableState<Float?>,
    viewModel: EditHoldingScreenVM
): (String) -> Unit {
    return {
        // Accept at most one decimal point and no exponent notation
        if(it.split(".").size < 3) {
            if (!it.contains("E")) {
                // Text that doesn't parse, such as an empty field or a lone ".", stores null
                // instead of being rejected.
                sharesHeld.value = it.toFloatOrNull()
                viewModel.holdingFromManager.value?.holding?.sharesHeld = it.toFloatOrNull()
            }
        }
    }
}
