package com.renrotro.stockaid.ui.theme.ui

/**
 * Action that does nothing.
 */
internal object EmptyAction : () -> Unit {

    /**
     * A single shared instance that has no side effects when invoked.
     */
    override fun invoke() {}
}
