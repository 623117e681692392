// Stand-in for the FontAwesome Compose library (package com.guru.fontawesomecomposelib),
// written for this project. It has only the members this app calls: FaIcon(...) and the
// FaIcons entries it names. Each icon is drawn with Compose as a plain shape, not real art.
package com.guru.fontawesomecomposelib

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One icon: a name and how to draw it in the given colour, filling the canvas. */
class FaIconType internal constructor(
    val name: String,
    internal val draw: DrawScope.(Color) -> Unit,
)

/** Draws [faIcon] in a [size] by [size] square, coloured [tint]. */
@Composable
fun FaIcon(
    faIcon: FaIconType,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = LocalContentColor.current,
) {
    Canvas(modifier = modifier.size(size)) {
        faIcon.draw.invoke(this, tint)
    }
}

object FaIcons {
    val CalendarAltRegular = FaIconType("CalendarAltRegular") { c ->
        outlineRect(c, 0.12f, 0.18f, 0.88f, 0.9f)
        fillRect(c, 0.12f, 0.18f, 0.88f, 0.38f)
    }
    val CaretDown = FaIconType("CaretDown") { c -> fillPolygon(c, 0.15f to 0.35f, 0.85f to 0.35f, 0.5f to 0.72f) }
    val CheckCircleRegular = FaIconType("CheckCircleRegular") { c ->
        drawCircle(c, radius = size.minDimension * 0.42f, center = center, style = Stroke(width = strokeW * 0.8f))
        polyline(c, 0.3f to 0.52f, 0.45f to 0.66f, 0.7f to 0.38f)
    }
    val ChevronDown = FaIconType("ChevronDown") { c -> polyline(c, 0.2f to 0.35f, 0.5f to 0.68f, 0.8f to 0.35f) }
    val ChevronUp = FaIconType("ChevronUp") { c -> polyline(c, 0.2f to 0.65f, 0.5f to 0.32f, 0.8f to 0.65f) }
    val ChevronLeft = FaIconType("ChevronLeft") { c -> polyline(c, 0.65f to 0.2f, 0.32f to 0.5f, 0.65f to 0.8f) }
    val ChevronRight = FaIconType("ChevronRight") { c -> polyline(c, 0.35f to 0.2f, 0.68f to 0.5f, 0.35f to 0.8f) }
    val CopyRegular = FaIconType("CopyRegular") { c ->
        outlineRect(c, 0.1f, 0.28f, 0.66f, 0.92f)
        outlineRect(c, 0.34f, 0.08f, 0.9f, 0.72f)
    }
    val Search = FaIconType("Search") { c ->
        drawCircle(c, radius = size.minDimension * 0.28f, center = at(0.42f, 0.42f), style = Stroke(width = strokeW))
        polyline(c, 0.63f to 0.63f, 0.88f to 0.88f)
    }
    val ThumbsDown = FaIconType("ThumbsDown") { c -> thumb(c, flip = true) }
    val ThumbsUp = FaIconType("ThumbsUp") { c -> thumb(c, flip = false) }
    val Times = FaIconType("Times") { c ->
        polyline(c, 0.22f to 0.22f, 0.78f to 0.78f)
        polyline(c, 0.78f to 0.22f, 0.22f to 0.78f)
    }
}

// ---- drawing helpers; coordinates are fractions of the canvas width and height ----

private val DrawScope.strokeW: Float get() = size.minDimension * 0.12f

private fun DrawScope.at(x: Float, y: Float) = Offset(size.width * x, size.height * y)

private fun DrawScope.pathOf(points: Array<out Pair<Float, Float>>, close: Boolean) = Path().apply {
    points.forEachIndexed { i, (x, y) ->
        val p = at(x, y)
        if (i == 0) moveTo(p.x, p.y) else lineTo(p.x, p.y)
    }
    if (close) close()
}

private fun DrawScope.polyline(c: Color, vararg points: Pair<Float, Float>) =
    drawPath(
        pathOf(points, close = false), c,
        style = Stroke(width = strokeW, cap = StrokeCap.Round, join = StrokeJoin.Round),
    )

private fun DrawScope.fillPolygon(c: Color, vararg points: Pair<Float, Float>) =
    drawPath(pathOf(points, close = true), c)

private fun DrawScope.fillRect(c: Color, l: Float, t: Float, r: Float, b: Float) =
    drawRect(c, topLeft = at(l, t), size = Size(size.width * (r - l), size.height * (b - t)))

private fun DrawScope.outlineRect(c: Color, l: Float, t: Float, r: Float, b: Float) =
    drawRoundRect(
        c, topLeft = at(l, t), size = Size(size.width * (r - l), size.height * (b - t)),
        cornerRadius = CornerRadius(strokeW / 2), style = Stroke(width = strokeW * 0.8f),
    )

/** A thumb: cuff, palm and a raised thumb; [flip] turns it upside down (thumbs down). */
private fun DrawScope.thumb(c: Color, flip: Boolean) {
    fun y(v: Float) = if (flip) 1f - v else v
    fun box(l: Float, t: Float, r: Float, b: Float, round: Float) {
        val top = minOf(y(t), y(b))
        val bottom = maxOf(y(t), y(b))
        drawRoundRect(
            c, topLeft = at(l, top), size = Size(size.width * (r - l), size.height * (bottom - top)),
            cornerRadius = CornerRadius(size.minDimension * round),
        )
    }
    box(0.08f, 0.46f, 0.26f, 0.92f, 0.03f)  // cuff
    box(0.32f, 0.44f, 0.9f, 0.92f, 0.1f)    // palm and fingers
    box(0.4f, 0.08f, 0.6f, 0.54f, 0.1f)     // thumb
}
