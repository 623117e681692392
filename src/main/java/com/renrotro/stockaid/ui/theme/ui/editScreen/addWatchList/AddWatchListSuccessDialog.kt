/*
 * Renders a white confirmation panel with a "Success" heading, a short indented message and a
 * full-width OK bar filled with a vertical dark-to-light blue gradient. Tapping the bar calls the
 * supplied lambda. The composable holds no state of its own, so the caller decides when to show or
 * dismiss it.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.yantramanav

/**
 * Stateless: the click lambda is the only input, and the text, fonts and colours are fixed.
 */
@Composable
fun AddWatchListSuccessDialog(click: () -> Unit) {

    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(16.dp)
    ){
        Text(
            text = "Success",
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyle(
                color = Color.Black,
                fontSize = 24.sp,
                fontFamily = prata
            )
        )
        // The start padding indents the message 8dp relative to the heading above it.
        Text(
            text = "Your new watchlist has been added",
            modifier = Modifier.padding(start = 8.dp),
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = yantramanav
            )
        )
        // The top padding comes before clickable in the chain, so the 16dp gap above the bar is
        // not tappable. Only the 40dp-high gradient area reacts to taps.
        Row(modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(40.dp)
            .clickable {
                click()
            }
            .background(
                Brush.verticalGradient(
                    listOf(
                        blueDarkColor,
                        blueLightColor
                    )
                )
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically){
            // Arrangement.Center and CenterVertically on the Row centre this label both ways
            // within the bar.
            Text(
                text = "OK",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = oswald
                )
            )
        }
    }
}

@Preview
@Composable
fun AddWatchListSuccessDialogPreview(){

    // The empty lambda makes the OK bar do nothing in the preview.
    AddWatchListSuccessDialog({})
}
