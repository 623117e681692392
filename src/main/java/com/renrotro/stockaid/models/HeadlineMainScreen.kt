/*
 * Holds one headline as an immutable record of seven String fields, with equality and copy
 * generated by the data class.
 */
package com.renrotro.stockaid.models

data class HeadlineMainScreen(
    val baseDomain: String,
    val headlineURL: String,
    val imageURL: String,
    val newsContent: String,
    val timeago: String,
    val timestamp: String,
    val title: String
)
