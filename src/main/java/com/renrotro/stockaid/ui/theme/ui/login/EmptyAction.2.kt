package com.renrotro.stockaid.ui.theme.ui.login

/**
 * Shared no-op for callbacks that must be supplied but do nothing.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
