/*
 * A chainable configuration holder for a rating bar: each property has a private setter, and the
 * method of the same name assigns it and returns this same instance through apply. So
 * RatingBarConfig().size(30.dp).numStars(3) sets two values in one expression and leaves the rest
 * at their defaults, mutating the object rather than copying it.
 */
package com.gowtham.ratingbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * Holds general Rating Bar configuration
 */

class RatingBarConfig {

  var size: Dp = 26.dp
    private set
  fun size(value: Dp) = apply { size = value }

  var padding: Dp = 2.dp
    private set
  fun padding(value: Dp) = apply { padding = value }

  var style: RatingBarStyle = RatingBarStyle.Normal
    private set
  fun style(value: RatingBarStyle) = apply { style = value }

  var isIndicator: Boolean = false
    private set
  fun isIndicator(value: Boolean) = apply { isIndicator = value }

  var numStars: Int = 5
    private set
  fun numStars(value: Int) = apply { numStars = value }

  /**
   * Colors are given as ARGB longs with an FF alpha byte, so all three defaults are fully opaque.
   */
  var activeColor: Color = Color(0xFFFFD740)
    private set
  fun activeColor(value: Color) = apply { activeColor = value }

  var inactiveColor: Color = Color(0xFFFFECB3)
    private set
  fun inactiveColor(value: Color) = apply { inactiveColor = value }

  var inactiveBorderColor: Color = Color(0xFF888888)
    private set
  fun inactiveBorderColor(value: Color) = apply { inactiveBorderColor = value }

  var stepSize: StepSize = StepSize.ONE
    private set
  fun stepSize(value: StepSize) = apply { stepSize = value }

  var hideInactiveStars: Boolean = false
    private set
  fun hideInactiveStars(value: Boolean) = apply { hideInactiveStars = value }
}
