package com.renrotro.stockaid.ui.theme.ui.mainScreens

import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM

fun changeCostBasis(
    viewModel: EditHoldingScreenVM
): (String) -> Unit {

    // Keeps the raw text in costBasis, with no parsing, unlike sharesHeldChange.
    return {
        // Accept at most one decimal point and no exponent notation
        if(it.split(".").size < 3) {
            if(!it.contains("E")) {
                viewModel.costBasis.value = it
            }
        }
    }
}
