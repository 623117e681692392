package com.renrotro.stockaid.ui.theme.ui

/**
 * String callback that does nothing.
 */
internal object IgnoreString : (String) -> Unit {

    /**
     * The argument is discarded, so invoking this never has any effect.
     */
    override fun invoke(it: String) {}
}
