/*
 * Text-change callback that stores each new value in the shared password state, so anything
 * reading it recomposes.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

internal class PasswordUpdater(private val password: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        password.value = text
    }
}
