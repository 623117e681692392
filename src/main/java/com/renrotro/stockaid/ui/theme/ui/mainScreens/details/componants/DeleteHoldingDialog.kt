/*
 * Draws a confirmation panel for deleting a holding: a header, a message of up to two lines, and a
 * row with CANCEL and DELETE buttons. The composable holds no state and makes no decision itself.
 * Each tap is passed to the caller's cancel or delete lambda, so showing, hiding and the actual
 * deletion all belong to the caller.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.details.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata

@Composable
fun DeleteHoldingDialog(header: String,
                        text: String,
                        cancel: () -> Unit ,
                        delete: () -> Unit
){
    // Padding comes before background, so it acts as an outer margin. The white panel starts 36dp
    // in from each side of the parent, and that margin shows the parent's own background.
    Column(
        modifier = Modifier
            .padding(
                start = 36.dp,
                top = 0.dp,
                end = 36.dp,
                bottom = 0.dp
            )
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the header gets its own 16dp inset. The message below runs across the full width of
        // the panel.
        Text(
            text = header,
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 16.dp
                ),
            style = TextStyle(
                color = Color.Black,
                fontSize = 24.sp,
                fontFamily = prata
            )
        )
        // With maxLines = 2 and no overflow set, a longer message is cut off after its second
        // line. fillMaxWidth is needed for TextAlign.Center to center the text across the panel.
        Text(
            text=text,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2,
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        )
        // This 16dp padding shrinks the width the two buttons share. For example, a 300dp panel
        // leaves 268dp for the buttons.
        Row (
            modifier = Modifier
                .padding(
                    top = 16.dp,
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // clickable comes before padding(end = 8dp), so the 8dp gap still triggers cancel, but
            // the gradient does not paint it. fillMaxWidth(0.5f) takes half the row: with 268dp,
            // CANCEL gets 134dp, of which 126dp is colored.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = cancel
                    )
                    .fillMaxWidth(0.5f)
                    .padding(end = 8.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = arrayListOf(
                                blueDarkColor,
                                blueLightColor
                            )
                        )
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The 8dp vertical padding on the label sets the button's height, since the Row
                // has no height of its own.
                Text(
                    text = "CANCEL",
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                            bottom = 8.dp
                        ),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = oswald
                    )
                )

            }
            // Row measures its children in order, so fillMaxWidth here takes only the width CANCEL
            // leaves over, 134dp in the example above.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = delete
                    )
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = arrayListOf(
                                blueDarkColor,
                                blueLightColor
                            )
                        )
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Uses the same label styling as CANCEL, so both buttons come out the same height.
                Text(
                    text = "DELETE",
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                            bottom = 8.dp
                        ),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily =  oswald
                    )
                )

            }
         }
    }
}

/**
 * showBackground draws a plain background behind the padded panel. The empty lambdas mean taps in
 * the preview do nothing.
 */
@Preview(
    showBackground = true
)
@Composable
fun DeleteHoldingDialogPreview(){

    DeleteHoldingDialog(
        "Confirm",
        "Are you sure you want to delete this holding",
        cancel = {},
        delete = {}
    )

}
