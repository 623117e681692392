/*
 * Pairs my and average portfolio PE floats with highest and lowest PE stock lists.
 */
package com.renrotro.stockaid.models

data class PortfolioPE(
    val averagePortfolioPE: Float,
    val highestPEStocks: List<HighestPEStock>,
    val lowestPEStocks: List<LowestPEStock>,
    val myPortfolioPE: Float
)
