/*
 * Pairs two float market-cap averages with lists of the highest and lowest market-cap stocks.
 */
package com.renrotro.stockaid.models

data class AverageMarketCap(
    val averageUserMarketCap: Float,
    val highestMarketCapStocks: List<HighestMarketCapStock>,
    val lowestMarketCapStocks: List<LowestMarketCapStock>,
    val myAverageMarketCap: Float
)
