/*
 * A stateless singleton action whose invocation has no effect.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

object StatelessNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
