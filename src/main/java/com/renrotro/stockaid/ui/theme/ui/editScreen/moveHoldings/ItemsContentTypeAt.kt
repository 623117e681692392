/*
 * Maps a list index to its item's content type, e.g. index 2L gives contentType(items[2]).
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

class ItemsContentTypeAt( private val contentType: (Any?) -> Any?,  private val items : List<Any?>): (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return contentType(items[(index as Number).toInt()])
    }
}
