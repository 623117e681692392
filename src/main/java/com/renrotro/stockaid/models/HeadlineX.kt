/*
 * Holds one headline as an immutable record that carries symbol and prefix strings next to its
 * content fields.
 */
package com.renrotro.stockaid.models

data class HeadlineX(
    val baseDomain: String,
    val headlineURL: String,
    val imageURL: String,
    val newsContent: String,
    val prefix: String,
    val symbol: String,
    val timestamp: String
)
