/*
 * Draws a gradient bar that compares the user's forecasted earnings growth with an average figure.
 * A header shows the user's percentage. Under it, a ConstraintLayout places a 30dp bar and two
 * invisible spacers whose widths come from the two growth values. A small white tick sits at the
 * end of each spacer to mark that value on the bar. The user's tick and label sit at the bar's top
 * edge, and the average's tick and label at its bottom edge. paddingSizeMyEarnings offsets the
 * upper label to one side depending on the sign of the user's growth.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.models.WatchlistForecastedEarningsGrowth
import com.renrotro.stockaid.ui.theme.statisticsGreenGradientEnd
import com.renrotro.stockaid.ui.theme.statisticsGreenGradientStart
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercentFromIntValue

@Composable
fun EarningsGrowth(
    data: WatchlistForecastedEarningsGrowth


) {
    // One 8sp centred style is shared by both bar labels; the header uses its own style without a
    // size.
    val textStyle = TextStyle(fontSize = 8.sp, textAlign = TextAlign.Center, fontFamily = yantramanav)
    Column(modifier = Modifier.fillMaxSize().padding(start = 16.dp)) {


        Text(
            "Forecasted Earnings Growth: " + data.myForecastedEarningsGrowth.formatPercentFromIntValue(),
            style = TextStyle(fontFamily = yantramanav)
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        ) {

            // Seven references, one for each child constrained below, so adding a constrained
            // child needs another entry here.
            val (myCap, avgCap, mySpacer, avgSpacer, myLabel, avgLabel, bar) = createRefs()

            // The bar is linked to all four parent edges and every other element anchors to it.
            // The Row has no children and only paints the gradient.
            Row(modifier = Modifier
                .constrainAs(bar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }

                .height(30.dp)
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            statisticsGreenGradientStart,
                            statisticsGreenGradientEnd
                        )
                    )
                )) {

            }

            // Spacer widths are the growth values divided by 9, as a fraction of the bar width
            Spacer(modifier = Modifier
                .fillMaxWidth(data.myForecastedEarningsGrowth / 9f)
                .constrainAs(mySpacer) {
                    // This spacer is pinned to the bar's top and the average one to its bottom, so
                    // the two ticks land on opposite edges.
                    top.linkTo(bar.top)
                    start.linkTo(bar.start)
                }
            )
            Spacer(modifier = Modifier
                .fillMaxWidth(data.averagetForecastedEarningsGrowth / 9f)
                .constrainAs(avgSpacer) {
                    bottom.linkTo(bar.bottom)
                    start.linkTo(bar.start)
                }
            )


            // A 1dp by 2dp white tick whose start follows the spacer's end. For example, a growth
            // of 4.5 gives a fraction of 4.5 / 9 = 0.5, so this tick sits at the bar's midpoint.
            Spacer(modifier = Modifier
                .height(2.dp)
                .width(1.dp)
                .constrainAs(myCap) {
                    top.linkTo(bar.top)
                    start.linkTo(mySpacer.end)
                }
                .background(Color.White)
            )
            Spacer(modifier = Modifier
                .height(2.dp)
                .width(1.dp)
                .constrainAs(avgCap) {
                    bottom.linkTo(bar.bottom)
                    start.linkTo(avgSpacer.end)
                }
                .background(Color.White)
            )

            // Linking start and end to the 1dp tick centres this label over it, and the bottom
            // link keeps it above the bar. Padding on only one side moves the centred text about
            // 20dp away from the tick.
            Text(
                text = "Average Forecasted\n Earnings Growth " + "\n" + data.myForecastedEarningsGrowth.formatPercentFromIntValue(),
                modifier = Modifier
                    .padding(
                        start = paddingSizeMyEarnings(
                            data.myForecastedEarningsGrowth,
                            true
                        ),
                        end = paddingSizeMyEarnings(
                            data.myForecastedEarningsGrowth,
                            false
                        )
                    )
                    .constrainAs(myLabel) {
                        bottom.linkTo(bar.top)
                        start.linkTo(myCap.start)
                        end.linkTo(myCap.end)
                    },
                style = textStyle
            )

            // Mirrors the upper label below the bar, centred on the average tick, with no sideways
            // padding.
            Text(
                text = data.averagetForecastedEarningsGrowth.formatPercentFromIntValue() + "  \nAverage MarketBeat\n User Earnings Growth",
                modifier = Modifier
                    .constrainAs(avgLabel) {
                        top.linkTo(bar.bottom)
                        start.linkTo(avgCap.start)
                        end.linkTo(avgCap.end)
                    },
                style = textStyle

            )
        }
    }
}

// 40.dp on the start side for negative growth, on the end side for positive growth, otherwise 0.dp
fun paddingSizeMyEarnings(percentage: Float, isStart: Boolean): Dp {

    // For example, -3 with isStart true gives 40dp, which pushes the label right. A growth of 0
    // gives 0dp on both sides, so the label stays centred on its tick.
    return when {
        percentage < 0 && isStart -> {
            40.dp
        }
        percentage > 0 && !isStart -> {
            40.dp
        }
        else -> 0.dp
    }

}
