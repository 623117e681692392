/*
 * Immutable record tying a stock's id, name, prefix and symbol to one Float metric.
 */
package com.renrotro.stockaid.models

data class HighestForecastedEarningsGrowth(val id: String,
                                           val metric: Float,
                                           val name: String,
                                           val prefix: String,
                                           val symbol: String)
