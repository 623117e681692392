/*
 * Stock entry; its copy() changes fields without touching the original.
 */
package com.renrotro.stockaid.models

data class LowestMarketCapStock(
        val id: String,
        val metric: Float,
        val name: String,
        val prefix: String,
        val symbol: String
)
