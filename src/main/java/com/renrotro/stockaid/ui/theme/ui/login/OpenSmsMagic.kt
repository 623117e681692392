/*
 * Sets the smsMagic flag true and leaves the dialog text untouched.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class OpenSmsMagic(private val smsMagic: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        smsMagic.value = true
    }


}
