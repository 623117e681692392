package com.renrotro.stockaid.ui.theme.ui.ratings

import com.renrotro.stockaid.models.Rating

// No-op rating handler used by the preview.
private object RatingsScreenPreviewAction : (Rating) -> Unit {

    /**
     * Empty body, so the given rating is ignored.
     */
    override fun invoke(it: Rating) {}
}
