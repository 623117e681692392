/*
 * Clears the view model's selected holding by setting it to null.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

private class ClearSelectedHoldingAction(private val viewModel: AddHoldingVM) : Function0<Unit> {
    override fun invoke() {
        viewModel.holdingSelected.value = null
    }
}

internal fun AddHoldingVM.deleteSelected() = ClearSelectedHoldingAction(this).invoke()
