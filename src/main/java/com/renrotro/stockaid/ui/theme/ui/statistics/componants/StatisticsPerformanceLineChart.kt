/*
 * Draws a Compose line chart comparing portfolio returns with one or more stock indexes. The chart
 * first scans every data point for the highest and lowest values and turns them into whole-percent
 * bounds. A ConstraintLayout then places four parts: a legend, percent labels on the y axis, date
 * labels on the x axis, and a Canvas. The Canvas reads the measured size, stores the point spacing
 * and height in remembered state, and draws the axes and the zero line. It then draws the
 * portfolio line from the first entry and one index line for each entry. The local bounds and
 * totalRecords computed during composition are read later inside the draw lambda.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.renrotro.stockaid.models.PortfolioPerformance
import com.renrotro.stockaid.ui.theme.yantramanav
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun StatisticsPerformanceLineChart(list: List<PortfolioPerformance>?) {

    // Index 0 colors the portfolio line and its legend swatch; the performance entry at position i
    // uses index i + 1 for both its line and its swatch.
    val colors = arrayListOf(
        Color(android.graphics.Color.parseColor("#107169")),
        Color(android.graphics.Color.parseColor("#005882")),
        Color(android.graphics.Color.parseColor("#1D1E69")),
        Color(android.graphics.Color.parseColor("#D3A500"))
    )

    // Both bounds start at -0.01. highestValue rises to the largest portfolio or index value seen;
    // lowestValue only moves for values that are negative and below it, so with no negative data
    // it stays -0.01.
    var highestValue = -0.01f
    var lowestValue = -0.01f

    // Point count of the first entry; it sets the x spacing and caps how many points of any entry
    // are drawn.
    var totalRecords = 0

    // Canvas height in pixels, written by the draw lambda and used for the zero line and the value
    // scale.
    var cHeight = remember { mutableStateOf(0f) }
    var lineDistance = remember { mutableStateOf(0f) }

    // Bounds as whole percents (value times 100, truncated toward zero), recomputed on every
    // composition; 0.253 becomes 25 and -0.01 becomes -1.
    var maxVal = remember { mutableStateOf(-1) }
    var minVal = remember { mutableStateOf(-1) }

    // maxVal minus minVal, the percent span that the canvas height represents.
    var valueRange = remember { mutableStateOf(0f) }

    // An empty list draws like null: no points. The
    // first entry's point count sets the x spacing for every line.
    if (list?.firstOrNull()?.datapoints?.size != null) {
        totalRecords = list[0].datapoints.size
    }
    // getting highest and lowest values for the chart range
    list?.forEach {
        it.datapoints.forEach { data ->
            try {
                if (data.portfoliovalue.toDouble() > highestValue) {
                    highestValue = data.portfoliovalue.toFloat()
                }
                if (data.stockindexvalue.toDouble() > highestValue) {
                    highestValue = data.stockindexvalue.toFloat()
                }

                if (data.portfoliovalue.toFloat() < 0f || data.stockindexvalue.toFloat() < 0f){

                    if(data.portfoliovalue.toFloat() < lowestValue && data.portfoliovalue.toFloat() < 0f){
                        lowestValue = data.portfoliovalue.toFloat()
                    }
                    if (data.stockindexvalue.toFloat() < lowestValue && data.stockindexvalue.toFloat() < 0f){
                        lowestValue = data.stockindexvalue.toFloat()
                    }

                }


            } catch (e: Exception) {
                // A conversion that throws ends the checks for this point; it is logged and
                // scanning goes on with the next point.
                Log.e("Catch!", "$e")
            }
        }
    }

    // Worked example: highest 0.25 and lowest -0.01 give maxVal 25 and minVal -1.
    maxVal.value = (highestValue*100).toInt()
    minVal.value = (lowestValue*100).toInt()

    val chartModifier = Modifier
        .fillMaxWidth()
        .padding(0.dp, 16.dp, 16.dp, 16.dp)
        .background(Color.White)

    ConstraintLayout(
        modifier = chartModifier
    ) {

        // The canvas sits right of the y labels and above the x labels, which stretch to its
        // height and width; the legend goes below the x labels.
        val (canvas, xLabel, yLabel, legend) = createRefs()

        // With the example bounds this is 25 - (-1) = 26.
        valueRange.value = (maxVal.value - minVal.value).toFloat()

        // these reads make the content recompose when the chart height or range changes
        cHeight.value
        valueRange.value

        Column(
            Modifier
                .padding(top = 16.dp)
                .constrainAs(legend) {
                    top.linkTo(xLabel.bottom)
                    start.linkTo(canvas.start)
                }) {

            // The Portfolio swatch is added once, before the first entry's swatch; each entry then
            // adds its own swatch with its indexName.
            list?.forEachIndexed { indexList, indexListItem ->

                if (indexList == 0) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Spacer(
                            modifier = Modifier
                                .background(colors[0])
                                .height(10.dp)
                                .width(15.dp)
                                .padding(top = 7.dp)
                        )
                        Text("Portfolio", modifier = Modifier.padding(start = 8.dp))
                    }
                }

                Row(verticalAlignment = Alignment.Top) {
                    Spacer(
                        modifier = Modifier
                            .padding(top = 7.dp)
                            .background(colors[indexList + 1])
                            .height(10.dp)
                            .width(15.dp)
                    )
                    Text(
                        indexListItem.indexName,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }
        }


        Column(
            modifier = Modifier.constrainAs(yLabel) {
                start.linkTo(parent.start)
                end.linkTo(canvas.start)
                top.linkTo(canvas.top)
                bottom.linkTo(canvas.bottom)
                height = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.End
        ) {

            // Labels start at maxVal rounded toward zero to a multiple of ten and step down to
            // minVal; maxVal 25 and minVal -1 with step 10 give 20%, 10% and 0%.
            var startValue = (maxVal.value/10)*10
            var endValue = minVal.value
            var increment = 15

            // The step grows with the span. Branches are tried in order, so a span of 99, which
            // also fits 99..149, gets 15, and spans above 10000 get 100.
            when {
                maxVal.value - minVal.value < 50 -> {
                    increment = 10
                }

                maxVal.value - minVal.value in 50..99 -> {
                    increment = 15
                }

                maxVal.value - minVal.value in 99..149 -> {
                    increment = 20
                }

                maxVal.value - minVal.value in 150..199 -> {
                    increment = 30
                }

                maxVal.value - minVal.value in 200..499 -> {
                    increment = 50
                }

                maxVal.value - minVal.value in 500..999 -> {
                    increment = 100
                }

                maxVal.value - minVal.value in 1000..4999 -> {
                    increment = 1000
                }

                maxVal.value - minVal.value in 5000..10000 -> {
                    increment = 2000
                }

                maxVal.value - minVal.value > 10000 -> {
                    increment = 100
                }

            }


            // SpaceAround spreads the labels evenly over the canvas height, so their positions
            // follow the label count rather than the chart's value scale.
            for (i in startValue downTo endValue step increment) {
                Text(text = "$i%", modifier = Modifier.padding(start = 4.dp, end = 4.dp))
            }
        }

        Row(
            modifier = Modifier.constrainAs(xLabel) {
                start.linkTo(canvas.start)
                end.linkTo(canvas.end)
                top.linkTo(canvas.bottom)
                width = Dimension.fillToConstraints
            },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {


            // Period labels are parsed as US-format date and time and shown as short month and
            // two-digit year in the default locale; only points 0, 4, 8 and so on get a label,
            // rotated 90 degrees.
            val inputFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US)
            val outputFormat = SimpleDateFormat("MMM yy")

            list?.firstOrNull()?.datapoints?.forEachIndexed { index, data ->

                val date = inputFormat.parse(data.periodlabel)
                val outputText = outputFormat.format(date!!)

                if (index % 4 == 0) {
                    Text(text = outputText,
                        modifier = Modifier.rotate(90f),
                        style = TextStyle(
                            fontFamily = yantramanav,
                            textAlign = TextAlign.Center
                        )
                    )
                }

            }
        }


        Canvas(
            modifier = Modifier
                .constrainAs(canvas) {
                    start.linkTo(yLabel.end)
                    bottom.linkTo(xLabel.top)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                .height(400.dp)
                .padding(top = 16.dp, bottom = 16.dp)
        ) {

            // There is one slot more than the point count; width 1000 with 9 points gives a
            // spacing of 100.
            val numberOfRecords = totalRecords + 1
            lineDistance.value = size.width / numberOfRecords

            cHeight.value = size.height

            var lineDistanceCount = 0.0f
            // Starts one slot in from the left axis; the portfolio loop then adds one slot per
            // point.
            lineDistanceCount = lineDistanceCount + lineDistance.value

            drawLine(
                color = Color.Black,
                start = Offset(0f, 0f),
                end = Offset(0f, cHeight.value),
                strokeWidth = 2f
            )

            var ref = 0f
            // ref is the y of the zero value, maxVal / valueRange of the height down from the top;
            // with 25, 26 and height 400 it is about 384.6.
            ref = ((maxVal.value.toFloat()) / valueRange.value) * cHeight.value


            // Zero line across the full width, followed by the bottom axis.
            drawLine(
                color = Color.Black,
                start = Offset(0f, ref),
                end = Offset(size.width, ref),
                strokeWidth = 1f
            )

            drawLine(
                color = Color.Black,
                start = Offset(0f, cHeight.value),
                end = Offset(size.width, cHeight.value),
                strokeWidth = 2f
            )

            // Calculate the scaling factor to map values to canvas height
           var scaleFactor = cHeight.value.toFloat() / (highestValue - lowestValue)

            // Every line starts at the left edge on the zero line.
            var currentYPoint = Offset(0f, ref)
            var nextYPoint = Offset(0f, ref)

            // portfolio line, taken from the first performance entry
            list?.firstOrNull()?.datapoints?.forEachIndexed { recordIndex, it ->

                val yValue2 = it.portfoliovalue.toFloat() // Get the next y value
                // Segments are drawn only while recordIndex is at most totalRecords - 1.
                if (totalRecords >= recordIndex + 1) {
                    // The value is negated because canvas y grows downward; with scale 400 / 0.26
                    // ≈ 1538.5 and ref 384.6, a value of 0.25 lands at y 0, the top.
                    val y2 = yValue2 * scaleFactor * -1 + ref

                    // a zero value stays on the current x position
                    val xCoordinate2 = (if (it.portfoliovalue.toDouble() == 0.0) 0f else lineDistance.value) + lineDistanceCount

                    // Point k lands at x = (k + 2) × spacing, so with 9 points and spacing 100 the
                    // last point reaches 1000, the right edge; a zero value lands one slot left of
                    // that.
                    nextYPoint = Offset(xCoordinate2, y2)
                    drawLine(
                        color = colors[0],
                        start = currentYPoint,
                        end = nextYPoint,
                        strokeWidth = 6f
                    )
                    currentYPoint = nextYPoint
                }
                // Advances even when the guard skips a point, keeping x tied to the point index.
                lineDistanceCount += lineDistance.value
            }

            // one stock index line per performance entry
            list?.forEachIndexed { index, data ->

                var indexlineDistanceCount = lineDistance.value
                // Each index line restarts at the zero line on the left edge.
                currentYPoint = Offset(0f, ref)
                nextYPoint = Offset(0f, ref)

                // Entries longer than the first stop drawing after totalRecords points; x follows
                // the same (k + 2) × spacing rule as the portfolio line.
                data.datapoints.forEachIndexed { recordIndex, it ->
                    if (totalRecords >= recordIndex + 1) {
                        val yValue2 = it.stockindexvalue.toFloat() // Get the next y value
                        val y2 = yValue2 * scaleFactor * -1 + ref

                        // a zero value stays on the current x position
                        val xCoordinate2 = indexlineDistanceCount + (if (it.stockindexvalue.toDouble() == 0.0) 0f else lineDistance.value)

                        nextYPoint = Offset(xCoordinate2, y2)
                        drawLine(
                            color = colors[index + 1],
                            start = currentYPoint,
                            end = nextYPoint,
                            strokeWidth = 6f
                        )
                        currentYPoint = nextYPoint
                    }
                    indexlineDistanceCount += lineDistance.value
                }
            }

        }
    }
}

/**
 * Maps a rate to a y measured down from the top, with higherTransactionRateValue at 0 and zero at
 * canvasHeight; higher 10, current 4 and height 200 give 6 × 20 = 120.
 */
private fun calculateYCoordinate(
    higherTransactionRateValue: Double,
    currentTransactionRate: Double,
    canvasHeight: Float
): Float {
    return ((higherTransactionRateValue - currentTransactionRate).toFloat() * (canvasHeight / higherTransactionRateValue).toFloat())
}
