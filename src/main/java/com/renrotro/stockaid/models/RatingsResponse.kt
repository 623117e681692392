/*
 * Wraps a list of Rating records as a single response object.
 */
package com.renrotro.stockaid.models

data class RatingsResponse(
    val ratings: List<Rating>
)
