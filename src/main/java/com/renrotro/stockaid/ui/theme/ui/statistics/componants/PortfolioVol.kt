/*
 * Draws a beta gauge: a gradient bar with a white tick for the user's beta along its top edge and
 * one for the average beta along its bottom edge, each with a label. A tick's horizontal position
 * comes from an invisible spacer anchored to the bar's start, whose width is a fraction of the
 * available width. The tick is then linked to that spacer's end, and each label is linked to its
 * tick. A null myBeta shows "N/A" in the text.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.models.PortfolioVolatility
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.roundTwoDecimal

@Composable
fun PortfolioVol(data: PortfolioVolatility) {
    // Shared by both risk labels so they render at the same small, centered size.
    val labelStyle = TextStyle(
        fontFamily = yantramanav,
        fontSize = 8.sp,
        textAlign = TextAlign.Center
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp),
    ) {
        // myBeta can be null, so the text falls back to "N/A"; the risk label below repeats the
        // same check.
        val beta: String = if (data.myBeta != null) {
            "Beta: ${data.myBeta.roundTwoDecimal()}"
        } else "Beta: N/A"

        Text(text = beta, style = TextStyle(fontFamily = yantramanav))

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        ) {
            // chart is the bar, the two spacers are invisible offsets, myPe and avgPe are the
            // ticks, and myText and averageText are their labels.
            val (myPe, avgPe, mySpacer, avgSpacer, myText, averageText, chart) = createRefs()
            val gradient = Brush.horizontalGradient(arrayListOf(blueLightColor, blueDarkColor))

            // The Row has no children and only paints the gradient; it is linked to all four
            // parent edges so the spacers, ticks and labels can link to its edges.
            Row(
                modifier = Modifier
                    .constrainAs(chart) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .height(30.dp)
                    .fillMaxWidth()
                    .background(brush = gradient)
            ) {
            }
            // Spacers sized by beta/3 position the markers along the bar
            if (data.myBeta != null) {
                // For example, a beta of 1.5 gives 0.5, so the spacer spans half the width and the
                // user tick starts at the bar's midpoint.
                Spacer(modifier = Modifier
                    .fillMaxWidth(data.myBeta.toFloat() / 3)
                    .constrainAs(mySpacer) {
                        top.linkTo(chart.top)
                        start.linkTo(chart.start)
                    })
            }

            // averageBeta is used without a null check, so this spacer is always emitted; it is
            // tied to the bar's bottom so its tick sits on the lower edge.
            Spacer(modifier = Modifier
                .fillMaxWidth(data.averageBeta.toFloat() / 3)
                .constrainAs(avgSpacer) {
                    bottom.linkTo(chart.bottom)
                    start.linkTo(chart.start)
                })

            // A 1dp by 2dp white mark on the bar's top edge, starting where mySpacer ends.
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .width(1.dp)
                    .constrainAs(myPe) {
                        top.linkTo(chart.top)
                        start.linkTo(mySpacer.end)
                    }
                    .background(Color.White)
            )
            // The average tick is built the same way but on the bottom edge, after avgSpacer.
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .width(1.dp)
                    .constrainAs(avgPe) {
                        bottom.linkTo(chart.bottom)
                        start.linkTo(avgSpacer.end)
                    }
                    .background(Color.White)
            )
            val risk: String = if (data.myBeta != null) {
                "Risk Level \n${data.myBeta.roundTwoDecimal()}"
            } else "Risk Level \n N/A"

            // The label sits above the bar, and linking its start and end to the tick centers the
            // text over it.
            Text(
                text = risk,
                modifier = Modifier.constrainAs(myText) {
                    bottom.linkTo(chart.top)
                    start.linkTo(myPe.start)
                    end.linkTo(myPe.end)
                },
                style = labelStyle
            )

            val averageRisk =
                "${data.averageBeta.roundTwoDecimal()} \nAverage MarketBeat\n User Risk Level"

            // The average label hangs below the bar, centered on the average tick.
            Text(
                text = averageRisk,
                modifier = Modifier.constrainAs(averageText) {
                    top.linkTo(chart.bottom)
                    start.linkTo(avgPe.start)
                    end.linkTo(avgPe.end)
                },
                style = labelStyle
            )
        }
    }
}
