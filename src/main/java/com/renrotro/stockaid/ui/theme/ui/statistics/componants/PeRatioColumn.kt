/*
 * Draws a portfolio price-to-earnings comparison: a heading with the portfolio P/E, then a 30 dp
 * gradient bar with two thin white ticks placed by the portfolio and average P/E values. Each tick
 * hangs off the end of an invisible spacer whose width is the P/E divided by 100, taken as a
 * fraction of the available width. The portfolio tick and label sit on the bar's top edge, the
 * average ones on its bottom edge. A null input puts both ticks at the bar's start.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.renrotro.stockaid.models.PortfolioPE
import com.renrotro.stockaid.ui.theme.statisticsBlueGradientEnd
import com.renrotro.stockaid.ui.theme.statisticsBlueGradientStart
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.roundTwoDecimal

/**
 * Every read of pe goes through safe calls, so nothing here throws on null. The string templates
 * then print the word null where a number would be.
 */
@Composable
fun PeRatioColumn(pe: PortfolioPE?) {

    // Both tick labels share this style, and the small size keeps their multi-line text compact
    // near the bar.
    val labelStyle = TextStyle(
        fontSize = 8.sp,
        textAlign = TextAlign.Center
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {


        // If pe or myPortfolioPE is null, the safe-call chain yields null and this renders
        // "Portfolio P/E: null".
        Text(
            text = "Portfolio P/E: ${pe?.myPortfolioPE?.roundTwoDecimal()}",
            style = TextStyle(
                fontFamily = yantramanav
            )
        )


        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        ) {

            // These are seven references, one for each constrained child below.
            val (myPeMarker,
                avgPeMarker,
                mySpacer,
                avgSpacer,
                myPeLabel,
                avgPeLabel,
                bar) = createRefs()


            //row to create colored bar
            Row(
                modifier =
                Modifier
                    .constrainAs(bar) {
                        // Linking all four sides to the parent centres the bar, which is the
                        // anchor every other child refers to.
                        this.start.linkTo(parent.start)
                        this.end.linkTo(parent.end)
                        this.top.linkTo(parent.top)
                        this.bottom.linkTo(parent.bottom)
                    }
                    .height(30.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            arrayListOf(
                                statisticsBlueGradientStart,
                                statisticsBlueGradientEnd
                            )
                        )
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {}



            //spacer to act as my pe marker
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(pe?.myPortfolioPE?.div(100) ?: 0f)
                    .constrainAs(mySpacer) {
                        // For example, a myPortfolioPE of 25 gives 25 / 100 = 0.25, so this spacer
                        // spans a quarter of the available width. Its end marks where the
                        // portfolio tick goes, and a null value falls back to 0f.
                        this.top.linkTo(bar.top)
                        this.start.linkTo(bar.start)
                    }
            )

            //spacer to act as average pe marker
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(pe?.averagePortfolioPE?.div(100) ?: 0f)
                    .constrainAs(avgSpacer) {
                        // This uses the same arithmetic for the average P/E, but it is anchored to
                        // the bar's bottom so its tick and label go below the bar.
                        this.bottom.linkTo(bar.bottom)
                        this.start.linkTo(bar.start)
                    }
            )

            //marker from my pe spacer
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .width(1.dp)
                    .constrainAs(myPeMarker) {
                        // Starting at the spacer's end places this 1 dp by 2 dp tick at the P/E
                        // position along the bar's top edge.
                        top.linkTo(bar.top)
                        start.linkTo(mySpacer.end)
                    }
                    .background(Color.White)
            )

            //marker from average pe spacer
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .width(1.dp)
                    .constrainAs(avgPeMarker) {
                        // This mirrors the portfolio tick on the bar's bottom edge.
                        bottom.linkTo(bar.bottom)
                        start.linkTo(avgSpacer.end)
                    }
                    .background(Color.White)
            )

            //label for my pe ratio
            Text(
                text = "Portfolio P/E \n${pe?.myPortfolioPE?.roundTwoDecimal()}",
                modifier = Modifier.constrainAs(myPeLabel) {
                    // Linking start and end to the tick centres the label over it, and the bottom
                    // link keeps it above the bar.
                    bottom.linkTo(bar.top)
                    start.linkTo(myPeMarker.start)
                    end.linkTo(myPeMarker.end)
                },
                style = labelStyle
            )

            //label for average pe ratio
            Text(
                text = "${pe?.averagePortfolioPE?.roundTwoDecimal()} \nAverage MarketBeat User\n P/E Ratio",
                modifier = Modifier.constrainAs(avgPeLabel) {
                    // The label is centred under the average tick, with the value shown before the
                    // caption.
                    top.linkTo(bar.bottom)
                    start.linkTo(avgPeMarker.start)
                    end.linkTo(avgPeMarker.end)
                },
                style = labelStyle
            )

        }
    }
}

@Preview
@Composable
fun PeRatioColumnPreview() {
    // Passing null shows the fallback: both ticks sit at the bar's start and each text reads null.
    PeRatioColumn(null)
}
