/*
 * A reusable no-argument callback that resets the view model's holding error state to null.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM

internal class ClearHoldingErrorAction(
    private val viewModel: HoldingDetailsVM
) : () -> Unit {
    override fun invoke() {
        viewModel.holdingError.value = null
    }
}
