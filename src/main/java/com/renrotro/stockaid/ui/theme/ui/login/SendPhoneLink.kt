/*
 * Passes the dialog text to the view model's sendPhoneLink, then sets smsMagic false and leaves
 * the text unchanged.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class SendPhoneLink(
    private val viewModel: LoginVM,
    private val dialogText: MutableState<String>,
    private val smsMagic: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        viewModel.sendPhoneLink(dialogText.value)
        smsMagic.value = false
    }


}
