/*
 * Pairs a page URL string with a list of HeadlineMainScreen records.
 */
package com.renrotro.stockaid.models

data class HeadlineResponseMainScreen(
    val fullPageUrl: String,
    val headlines: List<HeadlineMainScreen>
)
