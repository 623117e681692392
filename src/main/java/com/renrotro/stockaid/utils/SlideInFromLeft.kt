/*
 * Enter transition that slides the incoming destination in from the left over a tween lasting
 * duration milliseconds.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

class SlideInFromLeft(
    private val duration: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition {
        // Right is the direction of travel, so content starts beyond the left edge; a duration of
        // 300 gives a 300 ms slide.
        return scope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(duration)
        )
    }
}
