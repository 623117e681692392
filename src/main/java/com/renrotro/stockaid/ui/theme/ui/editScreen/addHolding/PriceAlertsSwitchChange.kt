/*
 * Switch change handler that flips the price-alerts state and ignores the checked value it is
 * passed.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

private class PriceAlertsSwitchChange(
  private val priceAlertsCheck: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
  public override fun invoke(checked: Boolean) {
    priceAlertsCheck.value = !priceAlertsCheck.value
  }
}
