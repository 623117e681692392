package com.renrotro.stockaid.models

// time-series metrics
data class Datapoint(
    val periodlabel: String,
    val portfoliovalue: String,
    val stockindexvalue: String
)
