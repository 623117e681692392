/*
 * Wraps a callback so that invoking this object passes the item straight to navWithCrypto.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.AutoFillItem

class NavWithCryptoHandler(val navWithCrypto: (AutoFillItem) -> Unit): (AutoFillItem) -> Unit {
    override fun invoke(item: AutoFillItem) = navWithCrypto(item)
}
