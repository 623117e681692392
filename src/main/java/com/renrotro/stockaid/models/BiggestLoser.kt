/*
 * Immutable loser entry: id, name, symbol and prefix strings plus one float metric.
 */
package com.renrotro.stockaid.models

data class BiggestLoser(
    val id: String,
    val metric: Float,
    val name: String,
    val prefix: String,
    val symbol: String
)
