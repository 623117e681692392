/*
 * Callable that hides the login dialog by setting its shared visibility state to false.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class HideLogInDialog(private val showLogInDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showLogInDialog.value = false
    }

}
