/*
 * Passes the dialog text to the view model's sendLoginEmail, then sets emailMagic false; unlike
 * CloseEmailMagic, it keeps the text.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class SendLoginEmail(
    private val viewModel: LoginVM,
    private val dialogText: MutableState<String>,
    private val emailMagic: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        viewModel.sendLoginEmail(dialogText.value)
        emailMagic.value = false
    }


}
