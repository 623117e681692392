package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

/**
 * Does nothing when invoked; a singleton, so callers share one instance.
 */
object EmptyAction4 : () -> Unit {
    override fun invoke() {
    }
}
