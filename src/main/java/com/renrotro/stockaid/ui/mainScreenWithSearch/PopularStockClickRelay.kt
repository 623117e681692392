/*
 * Wraps a holding-click callback as a class and relays each holding to it unchanged.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.HoldingDetails

class PopularStockClickRelay(private val popularStockClick: (HoldingDetails) -> Unit) :
    Function1<HoldingDetails, Unit> {
    override fun invoke(holding: HoldingDetails) {
        popularStockClick(holding)
    }
}
