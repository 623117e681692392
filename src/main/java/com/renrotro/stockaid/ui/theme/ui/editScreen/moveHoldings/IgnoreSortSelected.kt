package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

/**
 * Ignores the chosen sort entry; every call does nothing.
 */
object SortDialogPreviewCallback: (String) -> Unit {
    override fun invoke(it: String) {}
}
