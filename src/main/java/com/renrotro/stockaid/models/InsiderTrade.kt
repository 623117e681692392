/*
 * Holds one insider trade as immutable values; transactionDate is a plain String, so comparing or
 * sorting dates needs parsing first.
 */
package com.renrotro.stockaid.models

data class InsiderTrade(
        val actionTaken: String,
        val company: String,
        val companyURL: String,
        val currency: String,
        val insiderName: String,
        val insiderTitle: String,
        val numberOfShares: Float,
        val prefix: String,
        val secFilingURL: String,
        val symbol: String,
        val transactionDate: String,
        val transactionValue: Float
)
