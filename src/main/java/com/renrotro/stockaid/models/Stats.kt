/*
 * Gathers portfolio and watchlist statistics into one immutable value, with a separate model type
 * for each metric and a debug string.
 */
package com.renrotro.stockaid.models

/**
 * All ten properties are non-null vals, so every statistic must be present to build this object.
 */
data class Stats(
    val assetAllocations: List<AssetAllocation>,
    val averageMarketCap: AverageMarketCap,
    val debug: String,
    val largestHoldings: List<LargestHolding>,
    val portfolioDividends: PortfolioDividends,
    val portfolioPE: PortfolioPE,
    val portfolioPerformances: List<PortfolioPerformance>,
    val portfolioReturns: PortfolioReturns,
    val portfolioVolatility: PortfolioVolatility,
    val watchlistForecastedEarningsGrowth: WatchlistForecastedEarningsGrowth
)
