/*
 * Saves the edit-holding form: copies field states onto the new holding details, moves the holding
 * if another watchlist was picked, then updates it with a callback that refreshes the loaded
 * holding.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM
import com.renrotro.stockaid.utils.dollarsToDouble

class SaveHoldingAction(
    private var newHolding: MutableState<HoldingDetails?>,
    private var sharesHeld: MutableState<Float?>,
    private var viewModel: EditHoldingScreenVM,
    private var alertAbove: MutableState<String>,
    private var alertBelow: MutableState<String>,
    private var notes: MutableState<String?>,
    private var watchList: WatchListItem?,
    private var selectedList: MutableState<WatchListItem?>,
    private var TAG: String
) : Function0<Unit> {
    override fun invoke() {
        // An empty shares count saves as 0; a cost basis like "12.5" becomes 12.5f, while
        // unparsable text becomes null.
        newHolding.value?.sharesHeld = sharesHeld.value ?: 0f
        newHolding.value?.costBasis =
            viewModel.costBasis.value.toFloatOrNull()
        // Blank alert fields leave any existing alert price unchanged rather than clearing it.
        if (alertAbove.value != "") newHolding.value?.alertAbovePrice =
            alertAbove.value.dollarsToDouble()
        if (alertBelow.value != "") newHolding.value?.alertBelowPrice =
            alertBelow.value.dollarsToDouble()
        newHolding.value?.notes = notes.value ?: ""
        // Move the holding when a different watchlist was selected
        if (watchList != selectedList.value) {
            // Uses an empty id when no holding is loaded; the selected list must be non-null here.
            viewModel.moveWatchList(
                viewModel.holdingFromManager.value?.holding?.id ?: "",
                selectedList.value?.id!!
            )
        }
        viewModel.updateHolding(newHolding.value!!,
            SaveHoldingCallback(
                TAG,
                newHolding,
                viewModel
            ))
    }
}
