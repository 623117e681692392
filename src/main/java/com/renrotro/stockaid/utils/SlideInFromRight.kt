/*
 * Enter transition that slides the incoming destination in from the right over a tween lasting
 * duration milliseconds.
 */
package com.renrotro.stockaid.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

class SlideInFromRight(private val duration: Int) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // Left is the direction of travel, so content starts beyond the right edge.
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(duration))
    }
}
