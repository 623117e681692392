/*
 * Describes one rating action by a brokerage on a company, with its links and an integer id.
 */
package com.renrotro.stockaid.models

data class RatingX(
    val actionDetail: String,
    val actionTaken: String,
    val brokerageTitle: String,
    val brokerageURL: String,
    val companyImageURL: String,
    val companyName: String,
    val companyURL: String,
    val prefix: String,
    val symbol: String,
    val id: Int
)
