/*
 * Runs after a holding update: logs the edited state, then replaces the loaded holding with one
 * built from the edited details, ignoring the callback argument.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import android.util.Log

import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding.EditHoldingScreenVM

class SaveHoldingCallback(private var TAG: String, private var newHolding: MutableState<HoldingDetails?>, private var viewModel: EditHoldingScreenVM) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        Log.e(TAG, "new holding = $newHolding")
        // Keeps the existing headlines, or an empty list; null details become a blank
        // HoldingDetails.
        viewModel.holdingFromManager.value = Holding(
            viewModel.holdingFromManager.value?.headlines ?: ArrayList(),
            newHolding.value ?: HoldingDetails()
        )
    }
}
