/*
 * Sets the emailMagic flag true and leaves the dialog text untouched.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class OpenEmailMagic(private val emailMagic: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        emailMagic.value = true
    }


}
