/*
 * Same fields as BiggestLoser, but a separate type, so values don't interchange.
 */
package com.renrotro.stockaid.models

data class BiggestWinner(
    val id: String,
    val metric: Float,
    val name: String,
    val prefix: String,
    val symbol: String
)
