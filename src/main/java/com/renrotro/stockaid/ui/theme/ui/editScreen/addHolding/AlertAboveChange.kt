/*
 * Handles alert-above price edits, keeping only text with at most one decimal point and copying
 * its parsed value onto the selected holding, if there is one.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.utils.dollarsToDouble

internal class AlertAboveChange(
  private val alertAbove: MutableState<String>,
  private val viewModel: AddHoldingVM,
) : Function1<String, Unit> {
  public override fun invoke(text: String) {
    // Ignore input with more than one decimal point
    if (text.split(".").size < 3) {
      alertAbove.value = text
      (viewModel.holdingSelected.value)?.alertAbovePrice =
          text.dollarsToDouble()
    }
  }
}
