/*
 * Holds one stock's prices, consensus rating, holding figures, alert flags and links as one
 * immutable value, with numbers as Float, flags as Boolean and text and URLs as String.
 */
package com.renrotro.stockaid.models

/**
 * All 29 properties are non-null vals without defaults, so each must be supplied, and equals and
 * copy cover every one.
 */
data class Stock(
    val alertAbovePrice: Float,
    val alertBelowPrice: Float,
    val annualDividend: Float,
    val beta: Float,
    val consensusPricePercent: Float,
    val consensusPriceTarget: Float,
    val consensusRatingScore: Float,
    val consensusRatingText: String,
    val costBasis: Float,
    val currency: String,
    val currentPrice: Float,
    val dailyPriceChangeNumber: Float,
    val dailyPriceChangePercent: Float,
    val holdingValue: Float,
    val id: String,
    val imageURL: String,
    val includeInNewsletter: Boolean,
    val instantAlerts: Boolean,
    val manualUnitPrice: Float,
    val manualYield: Float,
    val name: String,
    val notes: String,
    val peRatio: Float,
    val prefix: String,
    val sharesHeld: Float,
    val smsInstantAlerts: Boolean,
    val sparklineURL: String,
    val stockURL: String,
    val symbol: String
)
