package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import com.renrotro.stockaid.models.Result

class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Result>
) : Function1<Int, Any> {
    /**
     * index must be a valid index into items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
