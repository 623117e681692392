package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

/**
 * Always returns null, whatever the argument, including null.
 */
object ItemsNullFunction : (Any?) -> Void? {
   override fun invoke(p1: Any?): Void? {
        return null
    }
}
