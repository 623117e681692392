/*
 * Pairs a stock's id, name, prefix and symbol with one Float metric.
 */
package com.renrotro.stockaid.models

data class TopYieldingStock(
    val id: String,
    val metric: Float,
    val name: String,
    val prefix: String,
    val symbol: String
)
