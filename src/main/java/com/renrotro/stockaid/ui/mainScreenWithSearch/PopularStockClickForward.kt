/*
 * Wraps a holding-click callback in a class; each call passes the holding straight through to
 * popularStockClick, unchanged.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.HoldingDetails

/** Forwards a holding click to popularStockClick. */
internal class PopularStockClickForward(
    private val popularStockClick: (HoldingDetails) -> Unit
) : (HoldingDetails) -> Unit {

    override fun invoke(holding: HoldingDetails) {
        popularStockClick(holding)
    }
}
