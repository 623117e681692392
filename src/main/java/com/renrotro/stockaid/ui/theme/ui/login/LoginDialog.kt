/*
 * Renders a full-screen prompt that collects one email address or phone number and hands the
 * user's choice back through two callbacks. The caller owns the entered text: the field reads and
 * writes the supplied MutableState, so the caller reads dialogText.value when send fires. The
 * label text also picks the keyboard, email or phone. The dialog itself neither checks nor sends
 * the input; cancel and send are plain callbacks that the caller wires to closing the dialog or
 * acting on the input.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.primaryGradientEnd
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import java.util.Locale

/**
 * The text parameter is both the field label and the switch for the keyboard type. dialogText is
 * read on each recomposition and overwritten on every keystroke. The caller must therefore hold it
 * in state that survives recomposition, for example with remember, or typed text is lost.
 */
@Composable
fun LoginDialog(text: String, cancel: () -> Unit, send: () -> Unit, dialogText: MutableState<String>) {

    // Context is taken from the composition so the two button captions come from string resources
    // and follow the app's language.
    val context = LocalContext.current
    val success = remember { mutableStateOf("") }

    // The outer column fills the screen with black at 80% opacity, dimming whatever is behind it,
    // and centres the panel both ways.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The panel has no bottom padding; the button row's own 16 dp bottom padding closes it
            // off.
            Column(modifier = Modifier
                .background(registrationBackground)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Text(
                    text = "Send Magic Link",
                    style = TextStyle(color = Color.Black, fontSize = 24.sp, fontFamily = prata)
                )

                // Reading value here subscribes this composable to the state, so a change made by
                // the caller, such as resetting it to "", shows in the field on the next
                // recomposition.
                val textValue = dialogText.value

                // The check is case-sensitive. "Account Email Address" gets KeyboardType.Email,
                // while a label of "email" or "Phone Number" falls through to the phone keyboard.
                // Both branches use ImeAction.Next and no capitalization.
                val keyboardOptions = if (text.contains("Email")) {
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next)
                }else {
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next)
                }

                // The field's background matches the panel so the field blends into it. The
                // transparent unfocused indicator means the underline shows only while the field
                // has focus.
                val colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    backgroundColor = registrationBackground,
                    unfocusedIndicatorColor = Color.Transparent)

                // onValueChange writes straight into the caller's state with no filtering. The
                // field then displays whatever dialogText holds, so the caller can also rewrite
                // the text.
                TextField(
                    value = textValue,
                    onValueChange = {
                        dialogText.value = it
                                    },
                    keyboardOptions = keyboardOptions,
                    textStyle = TextStyle(
                        fontSize = 18.sp,
                        fontFamily = yantramanav,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .padding(start = 24.dp, top = 10.dp, end = 24.dp),
                    label = {
                        Text(
                            text = text,
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = yantramanav
                            )
                        )
                    },
                colors = colors)

                // One brush is shared by both buttons so they match, shading top to bottom from
                // primaryColor to primaryGradientEnd.
                val brush = Brush.verticalGradient(listOf(primaryColor, primaryGradientEnd))

                // SpaceEvenly spreads the two fixed 150 dp buttons across the row with equal gaps
                // on each side.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {

                    // The padding comes before size, background and clickable. As a result only
                    // the 150 by 50 dp gradient box reacts to taps, and the 8 dp above and 16 dp
                    // below it do not.
                    Row(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp)
                            .width(150.dp)
                            .height(50.dp)
                            .background(
                                brush = brush,
                                shape = RoundedCornerShape(1.dp),
                                alpha = 1f
                            )
                            .clickable { cancel.invoke() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The caption is uppercased with Locale.ROOT so the result does not change
                        // with the device's locale case rules.
                        val cancelText = context.getString(R.string.cancel)
                        Text(
                            text = cancelText.uppercase(Locale.ROOT),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = yantramanav
                            ),
                        )
                    }

                    // This button has the same layout as the cancel button; only its callback and
                    // caption differ.
                    Row(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp)
                            .width(150.dp)
                            .height(50.dp)
                            .background(
                                brush = brush,
                                shape = RoundedCornerShape(1.dp),
                                alpha = 1f
                            )
                            .clickable { send.invoke() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val sendLinkText = context.getString(R.string.send_link)
                        Text(
                            text = sendLinkText.uppercase(Locale.ROOT),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = yantramanav
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview uses a label containing "Email", so it renders the email-keyboard branch with an
 * empty field that shows only the label.
 */
@Preview
@Composable
fun LoginDialogPreview() {

    LoginDialog(text = "Account Email Address",
        cancel = {  },
        send = {  },
        dialogText = mutableStateOf("")
    )
}
