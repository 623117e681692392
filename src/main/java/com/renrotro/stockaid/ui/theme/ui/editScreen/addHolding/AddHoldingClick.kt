/*
 * Handles the add-holding click. It checks that a holding and a watchlist with an id are chosen.
 * It then writes the cost basis, the share count and, for manual assets, the search text into the
 * selected holding, and asks the view model to add it. As a Function0, an instance can serve as a
 * click handler, and addHolding builds one and runs it at once.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.dollarsToDouble

internal class AddHoldingClick (
    private val viewModel: AddHoldingVM,
    private val context: Context,
    private val search: MutableState<String>,
    private val sharesHeld: MutableState<String?>,
    private val tag: String,
    private val holdingVm: HoldingDetailsVM,
): Function0<Unit> {
    override fun invoke() {

        // A failed check shows a long toast and changes nothing.
        if (viewModel.holdingSelected.value == null) {
            Toast.makeText(context, "Please Select a Holding",
                Toast.LENGTH_LONG).show()
        } else if (viewModel.selectedList.value?.id == null) {
            Toast.makeText(
                context, "Please Select a Watchlist",
                Toast.LENGTH_LONG).show()
        } else {
            viewModel
                .holdingSelected
                .value?.costBasis = viewModel.costBasis.value.dollarsToDouble()
            if (viewModel
                    .holdingTypeSelected
                    .value == "Manual Asset") {
                viewModel.holdingSelected.value?.name = search.value
            }

            // Text that is null or not a number stores null, while "2.5" stores 2.5f.
            viewModel.holdingSelected.value?.sharesHeld = sharesHeld.value?.toFloatOrNull()
            Log.e(tag, "add holding to list")
            viewModel.addHoldingToList(holdingVM = holdingVm)
        }
    }

}

internal fun addHolding(
    viewModel: AddHoldingVM,
    context: Context,
    search: MutableState<String>,
    sharesHeld: MutableState<String?>,
    tag: String,
    holdingVm: HoldingDetailsVM
) = AddHoldingClick(viewModel, context, search, sharesHeld, tag, holdingVm).invoke()
