// Stand-in for the Compose RatingBar library (package com.gowtham.ratingbar), written for this
// project. It has only the member RatingBarConfig uses: StepSize.ONE.
package com.gowtham.ratingbar

/** The step a rating moves by. */
enum class StepSize {
    ONE,
}
