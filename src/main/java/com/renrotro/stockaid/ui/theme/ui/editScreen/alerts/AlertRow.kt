/*
 * Draws one holding as a fixed-height white row: an alert checkbox, a column with the logo and
 * sparkline images, and a text column with symbol, name, price and daily change. The checkbox
 * state is read from the shared alerts map, keyed by the stock's id, on every recomposition.
 * Toggling only calls checkChanged, so the caller must write the new value into alerts for the box
 * to change. The price and change texts share one colour derived from the daily change amount.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.alerts

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.rememberAsyncImagePainter

import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.formatPercent
import com.renrotro.stockaid.utils.textColor
import com.renrotro.stockaid.utils.toDollars

@SuppressLint("MutableCollectionMutableState")
@Composable
fun AlertRow(
    stock: HoldingDetails,
    alerts: SnapshotStateMap<String, Boolean>,
    changedList: SnapshotStateMap<String, HoldingDetails>,
    checkChanged: (Boolean) -> Unit
) {
    // Null when dailyPriceChangeNumber is null; the texts below then throw on textColor!!, so
    // callers must supply a daily change.
    val textColor = stock.dailyPriceChangeNumber?.let { it.textColor() }

    // A stock id missing from alerts shows as unchecked rather than failing.
    var isChecked: Boolean = alerts[stock.id] ?: false


    val checkBoxColors = CheckboxDefaults.colors(
        checkedColor = blueDarkColor,
        uncheckedColor = Color.Black,
        checkmarkColor = Color.White)

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement= Arrangement.Start,
        modifier = Modifier.fillMaxWidth().height(140.dp).padding(bottom=8.dp).background(Color.White)
    ) {
        // The checkbox holds no state of its own, so a tap that the caller does not record in
        // alerts is undone on the next recomposition.
        Checkbox(
            checked = isChecked,
            onCheckedChange = { checkChanged(it) },
            modifier = Modifier.padding(top=10.dp),
            colors = checkBoxColors
        )

        // fillMaxWidth(0.4f) takes 40% of the width left after the checkbox, and the text column
        // gets what remains.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.4f).padding(start=15.dp, top=10.dp, end=10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Coil loads the URL asynchronously and keeps the painter across recompositions. The
            // image has a null content description, so accessibility services skip it.
            val logoPainter = rememberAsyncImagePainter (
                model = stock.imageURL
            )

            Image(painter = logoPainter,  modifier = Modifier.padding(top = 14.dp, end=40.dp).height(25.dp).fillMaxWidth(), contentDescription = null)

            val sparklinePainter = rememberAsyncImagePainter (
                model = stock.sparklineURL
            )

            Image(painter = sparklinePainter,  modifier = Modifier.padding(top = 20.dp, end=20.dp).height(50.dp).fillMaxWidth(), contentDescription = null)
        }

        Column(
            modifier = Modifier
                .padding(start=20.dp, top=20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // symbol and name must be non-null, because !! throws NullPointerException when either
            // is null.
            Text(
                text = stock.symbol!!.uppercase(),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = yantramanav
                )
            )

            Text(text = stock.name!!)

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
            ) {
                Text(text = stock.currentPrice?.toDollars()!!, style = TextStyle(color =  textColor!!, fontWeight = FontWeight.Bold), modifier = Modifier)
                Text(text = stock.dailyPriceChangeNumber?.toDollars()!!, style = TextStyle(color =  textColor!!), modifier = Modifier.padding(start = 10.dp))
            }
            // dailyPriceChangePercent also needs a value, because a null here throws the same way.
            Text(text = stock.dailyPriceChangePercent?.formatPercent()!!, style = TextStyle(color = textColor!!), modifier = Modifier)

        }

    }

}
