/*
 * Maps a list index to the key function's result for the item there.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

internal class MoveHoldingsItemKey(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return items.get(index).let(key)
    }
}
