/*
 * Mirrors each accepted alert-below edit into both the text field state and the loaded holding's
 * alertBelowPrice; with no holding loaded, only the text updates.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.utils.dollarsToDouble

class AlertBelowChangeHandler(private var alertBelow: MutableState<String>, private var viewModel: EditHoldingScreenVM) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Accept the input only while it has at most one decimal point
        if (it.split(".").size < 3) {
            // For example, "1.2.3" splits into three parts and is dropped.
            alertBelow.value = it
            viewModel.holdingFromManager.value?.holding?.alertBelowPrice =
                it.dollarsToDouble()
        }
    }
}
