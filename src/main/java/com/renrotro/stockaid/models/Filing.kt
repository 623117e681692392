/*
 * Holds one filing as an immutable record of text fields plus a list of Filer entries.
 */
package com.renrotro.stockaid.models

data class Filing(
    val company: String,
    val companyURL: String,
    val datePublished: String,
    val description: String,
    val filers: List<Filer>,
    val filingURL: String,
    val formType: String,
    val prefix: String,
    val symbol: String,
    val title: String
)
