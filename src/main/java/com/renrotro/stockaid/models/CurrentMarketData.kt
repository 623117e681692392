/*
 * Immutable quote record; lastUpdated stays a plain string and is never parsed here.
 */
package com.renrotro.stockaid.models

data class CurrentMarketData(
    val currency: String,
    val currentPrice: Double,
    val lastUpdated: String,
    val name: String,
    val priceChangePercent: Double

)
