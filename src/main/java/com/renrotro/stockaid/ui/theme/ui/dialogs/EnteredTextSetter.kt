/*
 * Writes each string it receives into the given mutable state, replacing the earlier text.
 */
package com.renrotro.stockaid.ui.theme.ui.dialogs

import androidx.compose.runtime.MutableState

internal class EnteredTextSetter(
    private val enteredText: MutableState<String>
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {

        enteredText.value = it
    }
}
