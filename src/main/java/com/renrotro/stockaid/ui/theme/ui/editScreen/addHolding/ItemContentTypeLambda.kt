package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Applies contentType to the item at index p1; an index outside items throws.
     */
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
