/*
 * Reads the asset allocations from the stats response held in a MutableState and draws the same
 * list twice, once as Canvas slices and once as a legend column. Both passes pick colors by index
 * modulo the palette size, so each legend square matches its slice. Reading apiStatusStats.value
 * during composition means a new response redraws both parts.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.models.Stats
import com.renrotro.stockaid.ui.theme.getPieColors
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.formatPercentClean

/**
 * The asset allocation as a pie, one slice per sector, with a legend of sector names and shares
 * beside it. Each slice's angle is its percent over the sum of all percents; the colors repeat
 * after the ten of getPieColors.
 */
@Composable
fun ChartRow(apiStatusStats: MutableState<ApiResponse<Stats>>) {
    // A response whose data or allocation list is null becomes an empty list, so the pie and the
    // legend both draw nothing.
    val allocations = apiStatusStats.value.data?.assetAllocations ?: arrayListOf()
    val colors = getPieColors()
    // The sum is taken in Double and then narrowed to Float. Slices are scaled to this sum, so the
    // percents need not add up to any fixed total. Example: with 50, 30 and 20 the sum is 100, and
    // the 30 slice sweeps 30 / 100 * 360 = 108°.
    val total = allocations.sumOf { it.percent.toDouble() }.toFloat()

    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(modifier = Modifier.size(150.dp)) {
            // Slices start at twelve o'clock and run clockwise.
            var startAngle = -90f
            // An empty list or all-zero percents would give a zero total and a division by zero,
            // so every slice gets a zero sweep instead.
            allocations.forEachIndexed { index, allocation ->
                val sweepAngle = if (total > 0f) allocation.percent / total * 360f else 0f
                drawArc(
                    color = colors[index % colors.size],
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = true
                )
                // Each slice starts where the previous one ended. With 50, 30 and 20, the first
                // slice runs from -90° to 90°, the second from 90° to 198° and the third from 198°
                // to 270°.
                startAngle += sweepAngle
            }
        }
        Column(
            modifier = Modifier.padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            allocations.forEachIndexed { index, allocation ->
                Row(modifier = Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                    // This uses the same index modulo as the pie, so once the list is longer than
                    // the palette, later sectors wrap back to the first colors.
                    Spacer(modifier = Modifier.size(10.dp).background(colors[index % colors.size]))
                    Text(
                        text = "${allocation.name} ${allocation.percent.formatPercentClean()}",
                        modifier = Modifier.padding(start = 8.dp),
                        style = TextStyle(fontSize = 14.sp, fontFamily = yantramanav)
                    )
                }
            }
        }
    }
}
