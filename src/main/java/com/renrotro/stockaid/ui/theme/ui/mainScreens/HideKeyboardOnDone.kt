package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardOnDone(private var keyboard: SoftwareKeyboardController?) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // Uses the captured controller; the action scope is not used. A null controller does
        // nothing.
        this.keyboard?.hide()
    }
}
