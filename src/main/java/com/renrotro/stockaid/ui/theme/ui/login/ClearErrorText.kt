/*
 * Invoking it empties the shared error-text state, so bound error messages disappear.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class ClearErrorText(private val errorText: MutableState<String>) : () -> Unit {
    override fun invoke() {
        errorText.value = ""
    }

}
