/*
 * Wraps a list of HoldingDetails values in one immutable holder.
 */
package com.renrotro.stockaid.models

data class PopularStocksResponse(
    val stocks: List<HoldingDetails>
)
