/*
 * Same five fields as the other entries; never equals their instances.
 */
package com.renrotro.stockaid.models

data class LowestPEStock(
        val id: String,
        val metric: Float,
        val name: String,
        val prefix: String,
        val symbol: String
)
