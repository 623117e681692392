package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

/**
 * No-op completion callback that LogSearchQuery passes to getWatchListCurrent.
 */
object EmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
