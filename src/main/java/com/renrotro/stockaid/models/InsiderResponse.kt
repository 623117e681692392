/*
 * Wrapper whose single field carries the list of insider trades.
 */
package com.renrotro.stockaid.models

data class InsiderResponse(
    val insiderTrades: List<InsiderTrade>
)
