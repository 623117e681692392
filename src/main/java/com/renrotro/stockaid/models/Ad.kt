/*
 * Holds one ad's six fields, and all of them are non-null strings.
 */
package com.renrotro.stockaid.models

data class Ad(
    val expirationDate: String,
    val imageURL: String,
    val targetURL: String,
    val title: String,
    val text: String,
    val callToAction: String
)
