/*
 * Renders RatingView with a plain Modifier, a showReview state remembered as true, and a trailing
 * callback that does nothing.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal val SampleRatingView: @Composable() () -> Unit = {
    RatingView(modifier = Modifier, showReview = remember { mutableStateOf(true) }) { }
}
