/*
 * Holds one stock entry: identifiers, a name and one Float metric.
 */
package com.renrotro.stockaid.models

data class LargestHolding(
        val id: String,
        val metric: Float,
        val name: String,
        val prefix: String,
        val symbol: String
)
