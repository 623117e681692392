/*
 * A single shared no-argument callback that does nothing when invoked.
 */
package com.renrotro.stockaid.ui.theme.ui.login

internal object NoOpAction : () -> Unit {
    override fun invoke() { }
}
