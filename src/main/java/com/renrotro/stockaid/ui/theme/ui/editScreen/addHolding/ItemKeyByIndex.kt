package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

class ItemKeyByIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Applies key to the item at that index; an index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
