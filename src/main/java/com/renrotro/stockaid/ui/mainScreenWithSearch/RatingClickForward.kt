package com.renrotro.stockaid.ui.mainScreenWithSearch

import com.renrotro.stockaid.models.RatingX

/** Forwards a RatingRow rating click to ratingClick. */
internal class RatingClickForward(
    private val ratingClick: (RatingX) -> Unit
) : (RatingX) -> Unit {

    /**
     * Plain pass-through, so callers can remember one instance keyed on ratingClick.
     */
    override fun invoke(ratingX: RatingX) {
        ratingClick(ratingX)
    }
}
