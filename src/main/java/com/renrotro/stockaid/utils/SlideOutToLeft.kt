/*
 * Exit transition that slides the outgoing destination off toward the left over a tween lasting
 * duration milliseconds.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

class SlideOutToLeft(
    private val duration: Int
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition {
        // Left is the direction of travel, so content leaves past the left edge, moving the same
        // way as content entering through SlideInFromRight.
        return scope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(duration)
        )
    }
}
