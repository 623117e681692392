/*
 * Builds one hard-coded RatingX from the local values and renders it through RatingRow with three
 * empty callbacks.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.Composable
import com.renrotro.stockaid.models.RatingX

internal val SampleRatingRow: @Composable () -> Unit = {
    val ratingPrevPrice = "$195 &#x279D; $200.00"
    val ratingRatingAction = "Price target raised"
    val ratingAnalystName = "Target and Associates"
    val ratingGoogleUrl = "google.com"
    val ratingPublishDate = ""
    val ratingCompanyName = "Apple Inc"
    val ratingWebsite = "www.apple.com"
    val ratingExchange = "NASDAQ"
    val ratingSymbol = "AAPL"
    val rating = RatingX(
        actionDetail = ratingPrevPrice,
        actionTaken = ratingRatingAction,
        brokerageTitle = ratingAnalystName,
        brokerageURL = ratingGoogleUrl,
        companyImageURL = ratingPublishDate,
        companyName = ratingCompanyName,
        companyURL = ratingWebsite,
        prefix = ratingExchange,
        symbol = ratingSymbol,
        id = 0
    )

    RatingRow(
        rating,
        {},
        {},
        {}
    )
}
