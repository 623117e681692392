/*
 * Draws three full-screen confirmation dialogs with Jetpack Compose. Each is a white card centred
 * over an 80%-opaque black layer that fills whatever space the caller gives it. The dialogs keep
 * no visibility state and render whenever they are composed, so showing and hiding them is up to
 * whoever composes them. Text comes in as plain strings and goes out only through the accept and
 * cancel lambdas. The exception is the text-field dialog, which writes typed input straight into a
 * MutableState the caller owns and can read when accept fires.
 */
package com.renrotro.stockaid.ui.theme.ui.dialogs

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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.primaryGradientEnd

/**
 * Holds no fields, so an instance serves only to reach the composables: any instance behaves the
 * same, and callers need one because the functions are members rather than top-level.
 */
class JMGDialogs {

    /**
     * Lays out a bold title, a body and a Cancel/accept button row inside a card whose shape
     * defaults to a plain rectangle, with both button brushes defaulting to a dark-to-light grey
     * vertical gradient. The dialog never dismisses itself, so it stays on screen after a click
     * unless the callback changes what the caller composes.
     */
    @Composable
    fun TwoButtonDialog(
        text1: String,
        text1Align: TextAlign = TextAlign.Center,
        text2: String,
        text2Align: TextAlign = TextAlign.Center,
        acceptBtnText: String,
        acceptTextColor: Color = Color.White,
        acceptBackground: Brush = Brush.verticalGradient(listOf(Color.DarkGray, Color.LightGray)),
        cancelTextColor: Color = Color.White,
        cancelBackground: Brush = Brush.verticalGradient(listOf(Color.DarkGray, Color.LightGray)),
        backgroundShape: Shape = RectangleShape,
        accept: () -> Unit,
        cancel: () -> Unit
    ) {

        // The outer column takes all available space and centres the card both ways, and the dim
        // layer covers that same area, so where it is composed decides how much of the screen is
        // darkened.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.8f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes before background, so the white card is inset 32dp from each side and
            // the margins show the dim layer; swapping the two would paint the margins white as
            // well.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp)
                    .background(color = Color.White, shape = backgroundShape),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxWidth makes the title span the card's inner width, which is what lets
                // text1Align move it left or right; the 16dp top and 8dp bottom padding separate
                // it from the card edge and the body.
                Text(
                    text = text1, modifier = Modifier
                        .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp)
                        .fillMaxWidth(), style = TextStyle(
                        color = MaterialTheme.typography.h1.color,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = text1Align
                    )
                )
                // Without fillMaxWidth the body is only as wide as its content and is centred by
                // the card, so text2Align only changes how wrapped lines line up against each
                // other.
                Text(
                    text = text2, modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 16.dp),
                    style = TextStyle(
                        color = MaterialTheme.typography.h1.color,
                        fontSize = 16.sp,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = text2Align
                    )
                )
                // SpaceEvenly splits the leftover width into three equal gaps, before, between and
                // after the buttons; on a 360dp-wide screen the card is 296dp, the two 124dp
                // buttons take 248dp, leaving three 16dp gaps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The Cancel label is fixed rather than a parameter. Background precedes
                    // padding, so the brush also fills the 12dp padding, giving a 124dp-wide
                    // button with the label centred in the inner 100dp.
                    Text(
                        text = "Cancel",
                        modifier = Modifier
                            .background(brush = cancelBackground)
                            .padding(12.dp)
                            .width(100.dp)
                            .clickable { cancel() },
                        style = TextStyle(
                            color = cancelTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.h1.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    // Mirrors the Cancel button with the label taken from acceptBtnText; a long
                    // label wraps inside the fixed 100dp width and makes the button taller instead
                    // of wider.
                    Text(
                        text = acceptBtnText,
                        modifier = Modifier
                            .background(brush = acceptBackground)
                            .padding(12.dp)
                            .width(100.dp)
                            .clickable { accept() },
                        style = TextStyle(
                            color = acceptTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.h1.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }

    /**
     * Same layout and behaviour as TwoButtonDialog, except that both default button brushes are a
     * vertical gradient from the theme's primaryColor to primaryGradientEnd. Passing explicit
     * brushes makes the two functions render identically, so a layout change must be made in both
     * to keep them matching.
     */
    @Composable
    fun TwoButtonDialogPrimaryColor(
        text1: String,
        text1Align: TextAlign = TextAlign.Center,
        text2: String,
        text2Align: TextAlign = TextAlign.Center,
        acceptBtnText: String,
        acceptTextColor: Color = Color.White,
        acceptBackground: Brush = Brush.verticalGradient(listOf(primaryColor, primaryGradientEnd)),
        cancelTextColor: Color = Color.White,
        cancelBackground: Brush = Brush.verticalGradient(listOf(primaryColor, primaryGradientEnd)),
        backgroundShape: Shape = RectangleShape,
        accept: () -> Unit,
        cancel: () -> Unit
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.8f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Same 32dp-inset card as the grey variant, filled white in the caller's
            // backgroundShape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp)
                    .background(color = Color.White, shape = backgroundShape),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text1, modifier = Modifier
                        .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp)
                        .fillMaxWidth(), style = TextStyle(
                        color = MaterialTheme.typography.h1.color,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = text1Align
                    )
                )
                Text(
                    text = text2, modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 16.dp),
                    style = TextStyle(
                        color = MaterialTheme.typography.h1.color,
                        fontSize = 16.sp,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = text2Align
                    )
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons here default to the same brush, so unless the caller overrides
                    // one of them, only the labels tell Cancel and accept apart.
                    Text(
                        text = "Cancel",
                        modifier = Modifier
                            .background(brush = cancelBackground)
                            .padding(12.dp)
                            .width(100.dp)
                            .clickable { cancel() },
                        style = TextStyle(
                            color = cancelTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.h1.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    Text(
                        text = acceptBtnText,
                        modifier = Modifier
                            .background(brush = acceptBackground)
                            .padding(12.dp)
                            .width(100.dp)
                            .clickable { accept() },
                        style = TextStyle(
                            color = acceptTextColor,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.h1.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }

    /**
     * Puts a single text field between the body and the buttons, with the card shape fixed at 10dp
     * rounded corners instead of coming from a parameter. The input is hoisted: enteredText
     * belongs to the caller, is shown in the field and overwritten on every edit. The caller
     * therefore reads enteredText.value inside accept, and has to clear it before reuse if a fresh
     * field is wanted, since the dialog never resets it.
     */
    @Composable
    fun DialogWithTextField(
        text1: String,
        text2: String,
        acceptBtnText: String,
        acceptTextColor: Color = Color.Blue,
        cancelTextColor: Color = Color.Red,
        enteredText: MutableState<String>,
        enteredStyle: TextStyle = TextStyle(
            color = Color.Black
        ),
        textFieldlabel: @Composable (() -> Unit)? = null,
        textFieldplaceholder: @Composable (() -> Unit)? = null,
        textFieldkeyboardOptions: KeyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        textFieldkeyboardActions: KeyboardActions = KeyboardActions(),
        textFieldmaxLines: Int = 1,
        textFieldShape: Shape = RoundedCornerShape(size = 5.dp),
        textFieldColors: TextFieldColors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.White,
            cursorColor = Color.Black,
            focusedIndicatorColor = Color.Black,
            unfocusedIndicatorColor = Color.Black,
            disabledIndicatorColor = Color.Black,
            errorIndicatorColor = Color.Black,
            focusedLabelColor = Color.Black,
            unfocusedLabelColor = Color.Black,
            disabledLabelColor = Color.Black,
            errorLabelColor = Color.Black,
            placeholderColor = Color.LightGray,
            disabledPlaceholderColor = Color.LightGray
        ),
        accept: () -> Unit,
        cancel: () -> Unit
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.8f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp)
                    .background(color = Color.White, shape = RoundedCornerShape(size = 10.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unlike the two-button dialogs, the title here has no side padding, no
                // fillMaxWidth and no alignment parameter, so it stays as wide as its text and is
                // centred by the card.
                Text(
                    text = text1, modifier = Modifier
                        .padding(top = 16.dp, bottom = 8.dp)
                    , style = TextStyle(
                        color = MaterialTheme.typography.h1.color,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.typography.h1.fontFamily
                    )
                )
                Text(
                    text = text2, modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                    style = TextStyle(
                        color = MaterialTheme.typography.h1.color,
                        fontSize = 16.sp,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = TextAlign.Center
                    )
                )
                // Each edit replaces enteredText.value, which recomposes the field with the new
                // text; without this write-back the field would keep showing the old value. The
                // default keyboard asks for text with a Done key, but the default empty
                // KeyboardActions never calls accept, so a caller who wants submit-on-Done must
                // pass an onDone that does.
                TextField(
                    value = enteredText.value ?: "",
                    onValueChange = { enteredText.value = it },
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                    textStyle = enteredStyle,
                    label = textFieldlabel,
                    placeholder = textFieldplaceholder,
                    keyboardOptions = textFieldkeyboardOptions,
                    keyboardActions = textFieldkeyboardActions,
                    maxLines = textFieldmaxLines,
                    shape = textFieldShape,
                    colors = textFieldColors
                )
                // Arrangement.Start has no visible effect here, because both children carry
                // weight(1f) and together fill the whole row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives each button half the row, and padding comes first so each
                    // 50dp gradient block sits inside an 8dp margin. Clickable comes last, so the
                    // whole block responds to taps and not only the label. On a 296dp card each
                    // half is 148dp, of which 132dp shows the gradient.
                    Row(
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f)
                            .height(50.dp)
                            .background(blueGradient())
                            .clickable { cancel() }, horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label colour is fixed white, and the text is centred by the
                        // enclosing row's arrangement rather than by its own width.
                        Text(
                            text = "Cancel", style = TextStyle(
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = MaterialTheme.typography.h1.fontFamily,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                    // Built the same way as the Cancel block but invokes accept; it neither reads
                    // nor checks enteredText, so an empty entry still reaches accept.
                    Row(
                        modifier = Modifier
                            .padding(8.dp)
                            .weight(1f)
                            .height(50.dp)
                            .background(blueGradient())
                            .clickable { accept() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = acceptBtnText, style = TextStyle(
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = MaterialTheme.typography.h1.fontFamily,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
    }
}
