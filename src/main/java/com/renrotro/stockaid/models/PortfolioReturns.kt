/*
 * Combines cost basis, holdings value and ROI percentage floats with winner and loser lists.
 */
package com.renrotro.stockaid.models

data class PortfolioReturns(
    val biggestLosers: List<BiggestLoser>,
    val biggestWinners: List<BiggestWinner>,
    val costBasis: Float,
    val holdingsValue: Float,
    val roiPercentage: Float
)
