/*
 * Writes each edited password text into the shared Compose state, replacing the previous value.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

internal class PasswordChangeHandler(private val password: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        password.value = text
    }
}
