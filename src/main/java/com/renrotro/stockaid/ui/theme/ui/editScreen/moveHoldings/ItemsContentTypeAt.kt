package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

class ItemsContentTypeAt( private val contentType: (Any?) -> Any?,  private val items : List<Any?>): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Index must be a Number in range; 2 reads items[2].
        return contentType(items[(p1 as Number).toInt()])
    }
}
