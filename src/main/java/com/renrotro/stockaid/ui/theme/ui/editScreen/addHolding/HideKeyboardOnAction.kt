/*
 * Keyboard action handler that hides the software keyboard when an IME action fires; with a null
 * controller it does nothing.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

private class HideKeyboardOnAction(
  private val keyboard: SoftwareKeyboardController?,
) : Function1<KeyboardActionScope, Unit> {
  public override fun invoke(scope: KeyboardActionScope) {
    keyboard?.hide()
  }
}
