package com.renrotro.stockaid.ui.theme.ui

import com.renrotro.stockaid.models.AutoFillItem

/**
 * Passes the chosen item on to [navWithCrypto].
 */
internal class NavToCrypto(private val navWithCrypto: (AutoFillItem) -> Unit) : (AutoFillItem) -> Unit {

    /**
     * Forwards the item unchanged, adding no filtering or checks.
     */
    override fun invoke(it: AutoFillItem) {
        navWithCrypto(it)
    }
}
