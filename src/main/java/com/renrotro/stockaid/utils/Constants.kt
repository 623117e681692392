/*
 * Holds shared app values: review-timing thresholds in milliseconds, section labels, asset-type
 * strings, sort dropdown option lists and two HoldingDetails builders.
 */
package com.renrotro.stockaid.utils

import com.renrotro.stockaid.models.HoldingDetails

class Constants {
    companion object {
        /**
         * 5 minutes is 5 * 60 * 1000 = 300,000 ms.
         */
        const val REVIEW_TIME_IN_APP: Long = 5 * 60 * 1000
        /**
         * 14 days is 1,209,600,000 ms; the multiplication runs in Int and still fits below
         * Int.MAX_VALUE (2,147,483,647).
         */
        const val REVIEW_TIME_SINCE_FIRST_OPEN: Long = 14 * 24 * 60 * 60 * 1000

        const val ELLIPSIS_WIDTH = 135

        const val URL_PREFIX = "https://stockportal.example"

        const val DATA_AND_CALENDARS = "Data & Calendars"
        const val ARTICLES = "Articles"
        const val COMPANIES = "Companies"
        const val CRYPTOCURRENCIES = "Cryptocurrencies"
        const val CRYPTO = "cryptocurrency"
        const val STOCKETF = "stocketf"
        const val MUTUAL_FUND = "mutualfund"
        const val MANUAL_ASSET = "manual"
    }

}

/**
 * Builds a new list on each call; index 0 is a placeholder prompt, and the twelve entries after it
 * name holding fields.
 */
fun sortByArray(): ArrayList<String> {
    return arrayListOf("Select an item...",
        "Name",
        "Shares Held",
        "Cost Basis",
        "Current Price",
        "Daily Price Change Number",
        "Daily Price Change Percent",
        "Holding Value",
        "PE Ratio",
        "Beta",
        "Annual Dividend",
        "Consensus Rating",
        "Consensus Price Target")
}

/**
 * Same placeholder-first layout, so index 1 is Ascending and index 2 is Descending.
 */
fun sortByAscending(): ArrayList<String>{
    return arrayListOf("Select an item...", "Ascending", "Descending")
}

fun sampleHolding(): HoldingDetails{
    // Only currency and currentPrice carry real values; every other field is zero, empty or
    // false.
    return HoldingDetails(0f, 0f, 0f,
        0f, 0f, 0f,
        0f,"", 0f,
        currency = "USD",
        currentPrice = 2244.01f,
        0f, 0f, 0f,
        "", "", false, false,
        0f, 0f, "", "",
        0f, "", 0f, false,
        "", "", "")
}

/**
 * Calls HoldingDetails with no arguments, unlike sampleHolding, which passes every field.
 */
fun emptyHolding(): HoldingDetails {
    return HoldingDetails()
}
