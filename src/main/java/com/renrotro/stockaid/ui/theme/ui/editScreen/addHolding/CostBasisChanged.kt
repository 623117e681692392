/*
 * Keeps the typed cost basis text and the selected holding's cost basis in step.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import com.renrotro.stockaid.utils.dollarsToDouble

internal class CostBasisChanged (
    private val viewModel: AddHoldingVM
): Function1<String, Unit> {
    override fun invoke(text: String) {
        // At most one dot is allowed: "1.5" gives 2 parts and is kept, while "1.2.3" gives 3 and
        // is ignored.
        if (text.split(".").size < 3) {
            viewModel.costBasis.value = text
            viewModel
                .holdingSelected
                .value
                ?.costBasis = text.dollarsToDouble()
        }
    }

}
