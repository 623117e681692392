/*
 * Message callback that accepts a string and discards it without effect.
 */
package com.renrotro.stockaid.ui.theme.ui.login

object IgnoreSignInMessage : (String) -> Unit {
    override fun invoke(message: String) {
    }
}
