package com.renrotro.stockaid.utils

class Constants {
    companion object {
        /**
         * 5 * 60 * 1000 = 300,000 ms, i.e. five minutes.
         */
        const val REVIEW_TIME_IN_APP: Long = 5 * 60 * 1000
        /**
         * 14 days = 1,209,600,000 ms, which still fits in an Int, so the product does not
         * overflow.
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
