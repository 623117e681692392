package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.RatingX

/** RatingRow click that calls ratingClick(ratingX) for its own row. */
internal class RatingClickAction(
    private val ratingClick: (RatingX) -> Unit,
    private val ratingX: RatingX
) : () -> Unit {

    /**
     * ratingX is fixed at construction, so the click always reports the row it was built for.
     */
    override fun invoke() {
        ratingClick(ratingX)
    }
}
