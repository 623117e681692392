/*
 * A do-nothing sort callback that accepts any sort key and discards it.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

object IgnoreSortSelected: (String) -> Unit {
    override fun invoke(sortBy: String) {}
}
