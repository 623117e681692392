/*
 * Holds one rating record for a symbol, with old and new rating and price target side by side.
 */
package com.renrotro.stockaid.models

data class Rating(
    val actionTaken: String,
    val companyURL: String,
    val detailsURL: String,
    val newPriceTarget: Float,
    val newRating: String,
    val oldPriceTarget: Float,
    val oldRating: String,
    val prefix: String,
    val priceTargetCurrency: String,
    val ratingCompanyStarRanking: Float,
    val ratingCompanyTitle: String,
    val ratingDate: String,
    val symbol: String,
    val title: String
)
