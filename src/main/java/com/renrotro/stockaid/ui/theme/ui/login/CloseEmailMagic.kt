/*
 * Sets the emailMagic flag false and empties the dialog text, so the next opening starts blank.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class CloseEmailMagic(
    private val emailMagic: MutableState<Boolean>,
    private val dialogText: MutableState<String>,) : () -> Unit {
    override fun invoke() {
        emailMagic.value = false
        dialogText.value = ""
    }


}
