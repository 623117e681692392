/*
 * Mirrors HighestForecastedEarningsGrowth field for field, but as a separate type its instances
 * never compare equal to that class's.
 */
package com.renrotro.stockaid.models

data class HighestMarketCapStock(val id: String,
                                 val metric: Float,
                                 val name: String,
                                 val prefix: String,
                                 val symbol: String)
