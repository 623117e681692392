/*
 * Builds a keyboard-action handler that hides the software keyboard; a null controller makes it do
 * nothing.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

fun keyboardDone(
    keyboard: SoftwareKeyboardController?
): KeyboardActionScope.() -> Unit {
    return {
        keyboard?.hide()
    }
}
