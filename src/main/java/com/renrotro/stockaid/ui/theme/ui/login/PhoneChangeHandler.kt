/*
 * Text-change callback that stores input only when it has at most ten characters, otherwise
 * keeping the previous value.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

class PhoneChangeHandler(private val phone: MutableState<String>) : (String) -> Unit {
    override fun invoke(txt: String) {
        if (txt.length <= 10) {
            phone.value = txt
        }
    }

}
