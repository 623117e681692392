/*
 * Describes one autofill result; all eighteen fields are nullable, so each read needs a null
 * check.
 */
package com.renrotro.stockaid.models

/**
 * Prices are Floats, while timestamp and formattedPrice stay unparsed Strings.
 */
data class AutoFillItem(
    val resultType: String?,
    val prefix: String?,
    val symbol: String?,
    val title: String?,
    val imageURL: String?,
    val sparklineURL: String?,
    val thumbnailURL: String?,
    val url: String?,
    val timestamp: String?,
    val docType: String?,
    val headline: String?,
    val description: String?,
    val currentPrice: Float?,
    val percentagePriceChange: Float?,
    val priceChange: Float?,
    val currency: String?,
    val formattedPrice: String?,
    val category: String?
)
