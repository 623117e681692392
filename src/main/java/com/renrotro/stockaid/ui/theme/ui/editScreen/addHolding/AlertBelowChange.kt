/*
 * Handles alert-below price edits: accepted text updates the field state, and the selected
 * holding's alertBelowPrice is then parsed from that state.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.utils.dollarsToDouble

internal class AlertBelowChange(
  private val alertBelow: MutableState<String>,
  private val viewModel: AddHoldingVM,
) : Function1<String, Unit> {
  public override fun invoke(text: String) {
    // Ignore input with more than one decimal point
    if (text.split(".").size < 3) {
      // This must be set first, because the holding's price on the next line is read back from
      // this state.
      alertBelow.value = text
      (viewModel.holdingSelected.value)?.alertBelowPrice =
          alertBelow.value.dollarsToDouble()
    }
  }
}
