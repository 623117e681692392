/*
 * An empty shared action whose invocation has no effect.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

object SharedNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
