/*
 * Holds one priced security with its currency, symbol, name and last update time, as carried
 * inside a search result.
 */
package com.renrotro.stockaid.models

data class Result(
    val currency: String,
    val currentPrice: Float,
    val id: String,
    val lastUpdated: String,
    val name: String,
    val prefix: String,
    val symbol: String
)
