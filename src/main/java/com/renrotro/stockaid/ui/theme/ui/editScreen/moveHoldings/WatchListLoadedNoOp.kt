package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

/**
 * No-op completion callback that LogAndSearchQuery passes to getWatchListCurrent.
 */
object WatchListLoadedNoOp : () -> Unit {
    override fun invoke() {
    }
}
