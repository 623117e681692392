package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import com.renrotro.stockaid.models.Result
import kotlin.jvm.internal.Lambda

/*Maps a list index to the key of the item at that index*/
class ItemKeyMapper(
    private val key: (index: Int, item: Result) -> Any,
    private val items: List<Result>
) : Lambda<Any>(1), (Int) -> Any {
    /**
     * The index must lie within items, otherwise the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
