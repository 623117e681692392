/*
 * Holds one upcoming dividend payment; the date stays an unparsed string.
 */
package com.renrotro.stockaid.models

data class UpcomingDividendPayment(
    val date: String,
    val id: String,
    val name: String,
    val prefix: String,
    val symbol: String
)
