package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import com.renrotro.stockaid.models.Result

class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Result>
) : Function1<Int, Any> {
    /**
     * p1 must be a valid index into items, or the list lookup throws.
     */
    override fun invoke(p1: Int): Any {
        return key.invoke(p1, items[p1])
    }
}
