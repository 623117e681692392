package com.renrotro.stockaid.ui.theme.ui.ratings

// Maps a list index to the content type of the item at that index.
class RatingsItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Index must lie within items, or the lookup throws; null entries still go to contentType.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
