/*
 * Immutable value holding one stock's identifiers, display name and float metric.
 */
package com.renrotro.stockaid.models

data class MostVolatileStock(
    val id: String,
    val metric: Float,
    val name: String,
    val prefix: String,
    val symbol: String
)
