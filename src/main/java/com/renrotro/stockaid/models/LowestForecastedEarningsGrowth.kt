/*
 * Immutable stock entry whose data-class equality covers all five fields.
 */
package com.renrotro.stockaid.models

data class LowestForecastedEarningsGrowth(
        val id: String,
        val metric: Float,
        val name: String,
        val prefix: String,
        val symbol: String
)
