/*
 * A single shared no-argument callback whose invocation has no effect.
 */
package com.renrotro.stockaid.ui.theme.ui.login

internal object EmptyAction : () -> Unit {
    override fun invoke() { }
}
