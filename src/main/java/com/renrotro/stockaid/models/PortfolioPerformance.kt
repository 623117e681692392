/*
 * Holds a series of Datapoint values, an index name and symbols listed as unavailable.
 */
package com.renrotro.stockaid.models

data class PortfolioPerformance(
    val datapoints: List<Datapoint>,
    val indexName: String,
    val unavailableSymbols: List<String>
)
