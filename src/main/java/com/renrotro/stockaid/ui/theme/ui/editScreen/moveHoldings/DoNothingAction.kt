/*
 * A no-argument action whose invocation does nothing, for optional callbacks.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

object DoNothingAction : () -> Unit {
    override fun invoke() {
    }
}
