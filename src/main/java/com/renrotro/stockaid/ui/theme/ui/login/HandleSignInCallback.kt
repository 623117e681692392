package com.renrotro.stockaid.ui.theme.ui.login

object HandleSignInCallback : (String) -> Unit {
    /**
     * Accepts any string and discards it; calling it changes nothing.
     */
    override fun invoke(it: String) {
    }
}
