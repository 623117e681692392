/*
 * Supplies the shape set passed to MaterialTheme: small and medium corners are rounded by 4dp, and
 * large corners are square.
 */
package com.renrotro.stockaid.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
