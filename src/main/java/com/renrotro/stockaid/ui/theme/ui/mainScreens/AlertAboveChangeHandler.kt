/*
 * Mirrors each accepted alert-above edit into both the text field state and the loaded holding's
 * alertAbovePrice; with no holding loaded, only the text updates.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.utils.dollarsToDouble

class AlertAboveChangeHandler(private var alertAbove: MutableState<String>, private var viewModel: EditHoldingScreenVM) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Accept the input only while it has at most one decimal point
        if (it.split(".").size < 3) {
            // For example, "1.2.3" splits into three parts and is dropped.
            alertAbove.value = it
            viewModel.holdingFromManager.value?.holding?.alertAbovePrice =
                it.dollarsToDouble()
        }
    }
}
