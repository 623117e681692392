package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState
import com.renrotro.stockaid.utils.dollarsToDouble

internal class AlertAboveChange(
  private val alertAbove: MutableState<String>,
  private val viewModel: AddHoldingVM,
) : Function1<String, Unit> {
  public override fun invoke(it: String) {
    // Ignore input with more than one decimal point
    if (it.split(".").size < 3) {
      // Text and price update together, so "1.2.3" (three parts) changes neither; "12.5" updates
      // both.
      alertAbove.value = it
      (viewModel.holdingSelected.value)?.alertAbovePrice =
          it.dollarsToDouble()
    }
  }
}
