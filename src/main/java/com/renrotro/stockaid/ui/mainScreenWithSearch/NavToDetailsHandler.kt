/*
 * Wraps a callback so that invoking this object passes the item straight to navToDeets.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.AutoFillItem

class NavToDetailsHandler(val navToDeets: ((AutoFillItem) -> Unit)): (AutoFillItem) -> Unit {
    override fun invoke(item: AutoFillItem) = navToDeets(item)
}
