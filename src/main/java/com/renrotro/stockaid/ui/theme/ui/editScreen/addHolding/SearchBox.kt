/*
 * Draws the search area of the add-holding screen: a header showing the selected holding type,
 * then a single-line text field that writes the query into caller-owned state and calls click to
 * run a search. The caller owns both MutableState values and the click callback, so this code only
 * writes into them and reacts to their changes. The preview at the end feeds in fresh states and a
 * no-op click.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.yantramanav
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

/**
 * Each keystroke is stored in search before click runs, so a click that reads search sees the new
 * text. keyboard may be null; the safe-call then skips hiding it.
 */
@Composable
fun SearchBox(
    headerMod: Modifier.Companion,
    headerStyle: TextStyle,
    holdingTypeSelected : MutableState<String>,
    search : MutableState<String>,
    viewModel: AddHoldingVM,
    keyboard: SoftwareKeyboardController?,
    click: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the holding type held in state and updates whenever that value changes; 45dp of
        // top padding is added to headerMod.
        Text(
            text = holdingTypeSelected.value,
            modifier = headerMod
                .padding(top = 45.dp),
            style = headerStyle
        )


        // White text matches the white border and transparent background set on the field below.
        val inputStyle = TextStyle(
            color = Color.White,
            fontSize = 15.sp,
            fontFamily = yantramanav
        )
        // click can fire three ways: typing (e.g. "A" does not trigger, "AA" does), the keyboard's
        // Search action, and tapping the icon. Only the last two hide the keyboard.
        TextField(
            value = search.value,
            onValueChange = {
                search.value = it
                // Search as the user types once more than one character is entered
                if(it.length > 1) click()
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                click()
                keyboard?.hide()
            }),
            trailingIcon = {
                FaIcon(
                    faIcon = FaIcons.Search,
                    tint = Color.White,
                    modifier = Modifier.clickable {
                        // Same pair of calls as onSearch, so tapping the icon acts like the
                        // keyboard's search key.
                        click()
                        keyboard?.hide()
                    }
                )
            },
            textStyle = inputStyle,
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(top = 10.dp)
                .border(1.dp, Color.White, shape = RectangleShape),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                backgroundColor =  Color.Transparent,
            )
        )

    }
}

@Composable
fun SearchBoxPreview() {
    // Seeds the header with "STOCK/ETF" and an empty query, and passes a no-op click, so nothing
    // searches here.
    SearchBox(
        headerMod = Modifier,
        headerStyle = TextStyle(
            color = Color.White,
            fontSize = 20.sp,
            fontFamily = prata
        ),
        holdingTypeSelected = mutableStateOf("STOCK/ETF"),
        search = mutableStateOf(""),
        viewModel = AddHoldingVM(),
        keyboard = LocalSoftwareKeyboardController.current,
        click = {}
    )
}
