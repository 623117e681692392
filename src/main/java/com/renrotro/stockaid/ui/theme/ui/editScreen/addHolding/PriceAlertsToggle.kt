/*
 * No-argument callback that flips the price-alerts state without receiving a new value.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

private class PriceAlertsToggle(
  private val priceAlertsCheck: MutableState<Boolean>,
) : Function0<Unit> {
  public override fun invoke() {
    priceAlertsCheck.value = !priceAlertsCheck.value
  }
}
