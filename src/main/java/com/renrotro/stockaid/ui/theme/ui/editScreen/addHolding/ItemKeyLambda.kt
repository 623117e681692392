package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Applies key to the item at index p1; an index outside items throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any {
        return key.invoke(items[p1])
    }
}
