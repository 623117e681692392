package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

class ItemsKeyAt( private val key : (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // p1 must be a Number index within items, else this throws.
        return key(items[(p1 as Number).toInt()])
    }
}
