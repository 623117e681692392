/*
 * Pairs an allocation name with its share as a Float percent.
 */
package com.renrotro.stockaid.models

data class AssetAllocation(
    val name: String,
    val percent: Float
)
