package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

class ItemsKeyAt( private val key : (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // index must be a Number within the range of items, else this throws.
        return key(items[(index as Number).toInt()])
    }
}
