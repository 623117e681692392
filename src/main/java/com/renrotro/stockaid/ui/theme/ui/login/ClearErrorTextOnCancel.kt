/*
 * Invoking it resets the shared error text to empty, identical to ClearErrorText.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class ClearErrorTextOnCancel(private val errorText: MutableState<String>) : () -> Unit {
    override fun invoke() {
        errorText.value = ""
    }

}
