/*
 * Wraps a holding-click callback as a class and passes each holding straight through unchanged.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.HoldingDetails

class PopularStockClickForwarder(private val popularStockClick: (HoldingDetails) -> Unit) :
    Function1<HoldingDetails, Unit> {
    override fun invoke(holding: HoldingDetails) {
        popularStockClick(holding)}

}
