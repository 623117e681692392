/*
 * Wraps RatingX entries in a read-only List named ratings.
 */
package com.renrotro.stockaid.models

data class RenroTroResponse(
    val ratings: List<RatingX>
)
