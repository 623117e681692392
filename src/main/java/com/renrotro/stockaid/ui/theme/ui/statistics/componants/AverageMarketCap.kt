/*
 * Draws a horizontal gradient bar that compares two average market cap values from an
 * AverageMarketCap model, with a header line above it. Each value sets the width of an invisible
 * spacer anchored to the bar's start. The end of that spacer places a white tick on the bar, and a
 * label is centred on the tick. The user's value is marked and labelled above the bar, and the
 * other average below it.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.models.AverageMarketCap
import com.renrotro.stockaid.ui.theme.statisticsBlueGradientEnd
import com.renrotro.stockaid.ui.theme.statisticsBlueGradientStart
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.toMarketCap

@Composable
fun AverageMarketCap(data:AverageMarketCap) {
    // Shared by the two tick labels only; the header uses its own style.
    val peLabelStyle = TextStyle(fontSize = 8.sp, fontFamily = yantramanav, textAlign = TextAlign.Center)
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The stored value is multiplied by one million before toMarketCap formats it, so 250000
        // is passed as 250000000000.
        Text(text = "Average Market Cap: "+ data.myAverageMarketCap.times(1000000).toMarketCap(), style = TextStyle(fontFamily = yantramanav))

        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)) {
            // The seven references are destructured in the order they are used below; each needs a
            // matching constrainAs.
            val (myDivider, avgDivider, mySpacer, avgSpacer, myCapLabel, avgCapLabel, bar) = createRefs()

            // The bar is linked to all four parent edges so it fills the width between the 16dp
            // paddings, and the ticks and labels are positioned relative to it.
            Row(
                modifier = Modifier.constrainAs(bar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.height(30.dp).fillMaxWidth()
                    .background(
                    brush = Brush.horizontalGradient(
                        colors = arrayListOf(
                            statisticsBlueGradientStart,
                            statisticsBlueGradientEnd
                        )
                    )
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {

            }
            // Dividing by one million turns the value into a width fraction, so 250000 spans a
            // quarter of the bar. Values must stay within 0 to 1,000,000 to keep the fraction
            // inside the 0 to 1 range that fillMaxWidth accepts.
            Spacer(modifier = Modifier.fillMaxWidth(data.myAverageMarketCap.div(1000000)).constrainAs(mySpacer) {
                top.linkTo(bar.top)
                start.linkTo(bar.start)
            },

                )
            // Same scaling as the spacer above, but anchored to the bar's bottom edge so its tick
            // marks the lower side.
            Spacer(modifier = Modifier.fillMaxWidth(data.averageUserMarketCap.div(1000000)).constrainAs(avgSpacer) {
                bottom.linkTo(bar.bottom)
                start.linkTo(bar.start)
            })
            // The 1dp by 2dp white tick begins where the spacer ends, so its x position encodes
            // the value.
            Spacer(
                modifier = Modifier.height(2.dp).width(1.dp).constrainAs(myDivider) {
                    top.linkTo(bar.top)
                    start.linkTo(mySpacer.end)
                }.background(Color.White)
            )

            Spacer(
                modifier = Modifier.height(2.dp).width(1.dp).constrainAs(avgDivider) {
                    bottom.linkTo(bar.bottom)
                    start.linkTo(avgSpacer.end)
                }.background(Color.White)
            )
            Text(
                text = "Average Market Cap \n${data.myAverageMarketCap.times(1000000).toMarketCap()}", modifier = Modifier.constrainAs(
                    myCapLabel
                ) {
                    // Linking both start and end to the 1dp tick centres the label horizontally
                    // over it, and bottom-to-top places it above the bar.
                    bottom.linkTo(bar.top)
                    start.linkTo(myDivider.start)
                    end.linkTo(myDivider.end)
                }, style = peLabelStyle
            )

            Text(
                text = "${data.averageUserMarketCap.times(1000000).toMarketCap()}\nAverage MarketBeat\n User Market Cap", modifier = Modifier.constrainAs(
                    avgCapLabel
                ) {
                    // This label sits below the bar, centred on the lower tick in the same way.
                    top.linkTo(bar.bottom)
                    start.linkTo(avgDivider.start)
                    end.linkTo(avgDivider.end)
                }, style = peLabelStyle
            )
        }
    }
}

// Extra padding on the start side for negative values, on the end side for positive ones.
fun paddingSizeMarketCap(percentage: Float, isStart: Boolean): Dp {
    // Zero gets no padding on either side; for example, a value of -5 with isStart true gives
    // 40dp, and with isStart false gives 0dp.
    return if (percentage < 0 && isStart) 40.dp
    else if (percentage > 0 && !isStart) 40.dp
    else 0.dp
}
