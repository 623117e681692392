// Stand-in for the Compose RatingBar library (package com.gowtham.ratingbar), written for this
// project. It has only the member RatingBarConfig uses: RatingBarStyle.Normal.
package com.gowtham.ratingbar

/** How the rating bar's stars are drawn. */
sealed class RatingBarStyle {
    object Normal : RatingBarStyle()
}
