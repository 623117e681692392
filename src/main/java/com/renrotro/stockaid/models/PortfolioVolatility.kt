/*
 * Groups a portfolio's average beta with its least and most volatile stocks.
 */
package com.renrotro.stockaid.models

data class PortfolioVolatility(
    val averageBeta: Float,
    val leastVolatileStocks: List<LeastVolatileStock>,
    val mostVolatileStocks: List<MostVolatileStock>,
    val myBeta: Float?
)
