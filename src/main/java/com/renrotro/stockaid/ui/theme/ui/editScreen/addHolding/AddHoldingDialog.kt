/*
 * Renders a white card with a header, a centred message of at most two lines and a full-width
 * gradient button. The button is the only interactive part. Tapping it writes a waiting response
 * into the caller's add-response state, which clears any earlier result for whatever reads that
 * state, and then invokes the caller's callback. The preview supplies a fresh waiting state and an
 * empty callback.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.utils.api.ApiResponse

/**
 * The caller owns addResponse, and the button sets its value in place, so the caller's own
 * reference sees the reset.
 */
@Composable
fun AddHoldingDialog(addResponse: MutableState<ApiResponse<Boolean>>, header: String, text: String, buttonText: String, navController: NavController, click: () -> Unit)
{
    // Padding is applied before the background, so the 36dp side margins stay uncoloured and only
    // the inner area is white.
    Column(modifier = Modifier
        .padding(start = 36.dp, end = 36.dp)
        .background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = header, modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 16.dp), style = TextStyle(color = Color.Black, fontSize = 24.sp, fontFamily = prata))
        // fillMaxWidth with centred alignment keeps the message centred across the card, and any
        // text past two lines is cut off.
        Text(text = text, modifier = Modifier.fillMaxWidth(), maxLines = 2, style = TextStyle(color = Color.Black, fontSize = 16.sp, textAlign = TextAlign.Center))
        // Resets the add response to its waiting state before running the caller's action
        Row(modifier = Modifier
            .padding(16.dp)
            .clickable(onClick = {addResponse.value = ApiResponse.waiting(false); click()})
            .fillMaxWidth()
            .background(Brush.verticalGradient(colors = arrayListOf(blueDarkColor, blueLightColor))), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically)
        {
            // The Row has no fixed height, so the label's vertical padding sets how tall the
            // button is.
            Text(text = buttonText, modifier = Modifier.padding(top = 8.dp, bottom = 8.dp), style = TextStyle(color = Color.White, fontSize = 16.sp, fontFamily = oswald))
        }
    }
}
@Preview(showBackground = false, showSystemUi = true)
@Composable
fun AddHoldingDialogPreivew() {
    // Because the callback is empty, tapping the button here only rewrites this local state.
    AddHoldingDialog(mutableStateOf(ApiResponse.waiting(false)), header = "Success", text = "This asset has been added to your watchlist", buttonText = "OK", navController = rememberNavController(), click = {})
}
