package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardOnDone(private var keyboard: SoftwareKeyboardController?) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboard: KeyboardActionScope) {
        // Uses the captured controller, not the parameter of the same name. A null controller does
        // nothing.
        this.keyboard?.hide()
    }
}
