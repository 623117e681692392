/*
 * Wraps a list of CurrentMarketData records under one results field.
 */
package com.renrotro.stockaid.models

data class CurrentMarketDataResponse(
    val results: List<CurrentMarketData>
)
