/*
 * Toggles the include-in-newsletter state, then copies the new value onto the selected holding, if
 * one is set.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class IncludeInNewsletterToggle(
  private val includeInNewsLetterCheck: MutableState<Boolean>,
  private val viewModel: AddHoldingVM,
) : Function1<Boolean, Unit> {
  public override fun invoke(checked: Boolean) {
    // The checked argument is not used: the new value is the negation of the stored one.
    includeInNewsLetterCheck.value = !includeInNewsLetterCheck.value
    (viewModel.holdingSelected.value)?.includeInNewsletter = includeInNewsLetterCheck.value
  }
}
