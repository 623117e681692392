/*
 * Groups portfolio-wide dividend figures, all floats, with lists of top-yielding stocks and
 * upcoming payments.
 */
package com.renrotro.stockaid.models

data class PortfolioDividends(
    val annualDividendPayout: Float,
    val averageDividendGrowth: Float,
    val dividendYield: Float,
    val payoutRatio: Float,
    val topYieldingStocks: List<TopYieldingStock>,
    val upcomingDividendPayments: List<UpcomingDividendPayment>
)
