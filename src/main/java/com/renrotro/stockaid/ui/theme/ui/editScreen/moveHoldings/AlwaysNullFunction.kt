/*
 * Returns null for any argument, usable wherever a nullable-returning lambda placeholder is
 * needed.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

object AlwaysNullFunction : (Any?) -> Void? {
   override fun invoke(item: Any?): Void? {
        return null
    }
}
