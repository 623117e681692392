/*
 * Adds a holding to the list with the given id through the view model, after logging the holding
 * under the given tag at error level.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import android.util.Log

import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM

internal class AddHoldingToListAction(
    private val tag: String,
    private val viewModel: HoldingDetailsVM
) : (HoldingDetails, String) -> Unit {
    override fun invoke(holding: HoldingDetails, listId: String) {
        // Only the exact prefix "CRYPTO" maps to "cryptocurrency"; any other value maps to
        // "stocketf".
        val addedFrom = if (holding.prefix == "CRYPTO") "cryptocurrency" else "stocketf"
        Log.e(tag, "holding = $holding")
        viewModel.addHoldingToList(holding, listId, addedFrom)
    }
}
