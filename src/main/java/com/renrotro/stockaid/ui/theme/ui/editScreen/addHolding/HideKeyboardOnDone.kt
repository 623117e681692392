package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Acts as a keyboard action that hides the soft keyboard; the scope is not read, and a null
 * controller means nothing happens.
 */
internal class HideKeyboardOnDone (
    private val keyboard: SoftwareKeyboardController?
): Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        keyboard?.hide()
    }

}
