/*
 * Sets the smsMagic flag false and empties the dialog text, so the next opening starts blank.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class CloseSmsMagic(
    private val smsMagic: MutableState<Boolean>,
    private val dialogText: MutableState<String>,) : () -> Unit {
    override fun invoke() {
        smsMagic.value = false
        dialogText.value = ""
    }


}
