/*
 * Key function that maps every item, including null, to null.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
