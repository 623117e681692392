/*
 * Groups a watch list's forecasted earnings growth: an average, lists of highest and lowest
 * entries, and a separate own figure.
 */
package com.renrotro.stockaid.models

data class WatchlistForecastedEarningsGrowth(
    val averagetForecastedEarningsGrowth: Float,
    val highestForecastedEarningsGrowth: List<HighestForecastedEarningsGrowth>,
    val lowestForecastedEarningsGrowth: List<LowestForecastedEarningsGrowth>,
    val myForecastedEarningsGrowth: Float
)
