/*
 * Flips the shared password-visibility flag on each invocation, so two calls restore its value.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(private val passwordVis: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        passwordVis.value = !passwordVis.value
    }
}
