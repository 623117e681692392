/*
 * Wraps a list of Earning records under one earnings field.
 */
package com.renrotro.stockaid.models

data class EarningsResponse(
    val earnings: List<Earning>
)
