package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

class ItemContentTypeByIndex(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Applies contentType to the item at that index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
