/*
 * Keyboard-action callback that hides the software keyboard and ignores the action scope.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * With a null controller the action does nothing.
 */
internal class HideKeyboardAction(private val controller: SoftwareKeyboardController?) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        controller?.hide()
    }
}
