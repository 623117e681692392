/*
 * Runs the add-holding screen's search action. Outside manual-asset mode it asks the view model to
 * search the typed text under the current send type. In manual-asset mode it instead selects a new
 * holding named after that text.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import android.util.Log
import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.utils.emptyHolding

private class SearchOrManualAssetAction(
    private val viewModel: AddHoldingVM,
    private val search: MutableState<String>,
    private val tag: String
) : Function0<Unit> {
    override fun invoke() {
        // The type is compared as a literal string, so any other value, null included, takes the
        // search branch.
        if (viewModel.holdingTypeSelected.value != "Manual Asset") {
            viewModel.searchAssets(
                viewModel.holdingSendType.value,
                search.value,
                false
            )
        } else {
            if (viewModel.holdingSelected.value == null) {
                viewModel.holdingSelected.value = emptyHolding()
            }
            // The selection ends up as a fresh blank holding carrying only the typed name, with
            // symbol and id set to empty strings.
            val details = emptyHolding()
            details.name = search.value
            details.symbol = ""
            details.id = ""
            viewModel.holdingSelected.value = details
            Log.e(
                tag,
                viewModel.holdingSelected.value?.name!!
            )
        }
    }
}

/**
 * The single-holding screen's search: searches the typed text, or makes a manual asset of it.
 */
internal fun searchAssets(viewModel: AddHoldingVM, search: MutableState<String>, tag: String) =
    SearchOrManualAssetAction(viewModel, search, tag).invoke()
