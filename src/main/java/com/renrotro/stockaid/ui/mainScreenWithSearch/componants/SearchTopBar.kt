/*
 * Draws a search bar whose leading icon, text field and search button all read and write
 * caller-owned state. When the query is empty, the leading icon is a hamburger that opens the
 * drawer. Otherwise it is a back arrow that clears the query. Typing stores every edit in search
 * and calls mainSearch once the text has at least two characters. The search button calls
 * mainSearch for any non-empty text and shows a toast when the text is empty.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.AndroidTheme
import kotlinx.coroutines.launch

/**
 * Only writes drawerOpen and search, never creates them, so the caller must hold them in
 * remembered state for changes to survive recomposition and redraw this bar.
 */
@Composable
fun SearchTopBar(drawerOpen : MutableState<Boolean>, search : MutableState<String>, mainSearch : (String) -> Unit){
    // Can be null when no keyboard controller is available, which is why hide is called with a
    // safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Jobs launched from this scope are cancelled when the bar leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    Row(modifier = Modifier
        .fillMaxWidth()
        .height(100.dp)
        .padding(end = 8.dp)
        , verticalAlignment = Alignment.CenterVertically) {

        // Compares against the empty string exactly, so text made only of spaces still shows the
        // back arrow.
        if (search.value == ""){
            Image(
                painter = rememberAsyncImagePainter(R.drawable.hamburger_icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
                    .size(32.dp)
                    .clickable {
                        // Sets drawerOpen to true and also writes search as empty, so the bar
                        // stays in its hamburger state.
                        coroutineScope.launch {
                            drawerOpen.value = true;
                            search.value = ""
                        }
                    },
                colorFilter = ColorFilter.tint(Color.White)
            )
        }else{
            Image(
                painter = painterResource(id = R.drawable.back_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                    .clickable {
                     // Emptying search switches the leading icon back to the hamburger on the next
                     // recomposition. It does not call mainSearch, so existing results are not
                     // refreshed by this click.
                     coroutineScope.launch { search.value = "" }
                    },
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

        Row(
            modifier = Modifier
                .padding(start = 16.dp)
                .border(1.dp, Color.White, RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextField(
                value = search.value,
                onValueChange = {newSearch ->
                    search.value = newSearch;
                    // Searches only once at least two characters are entered
                    if (search.value.isNotEmpty()){
                        // Typing "A" stores the text without searching, while "AA" calls
                        // mainSearch("AA"). Every further keystroke calls mainSearch again.
                        // Deleting back to one character updates the state but makes no call.
                        if (search.value.length >= 2){
                            mainSearch(search.value)
                        }
                    }

                                },
                label = { Text(text = "Enter Ticker...") },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text, imeAction = ImeAction.Done
                ),
                modifier = Modifier
                    .height(60.dp)
                    .fillMaxWidth(.8f),
                keyboardActions = KeyboardActions(onDone = {
                    softwareKeyboardController?.hide()
                }),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = MaterialTheme.colors.onPrimary,
                    backgroundColor = Color.Transparent
                )
            )

            // A 60 by 60 button box with a border. Its background colour has zero alpha, so it
            // draws as transparent.
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .width(60.dp)
                    .background(Color(116, 64, 27, 0))
                    .border(1.dp, Color.White, RectangleShape),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = rememberAsyncImagePainter(R.drawable.menu_search), contentDescription = null, modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        // The button only requires non-empty text, so a single character like "A"
                        // is searched here even though typing needs two characters.
                        if (search.value.isNotEmpty()) {
                            coroutineScope.launch{ mainSearch(search.value) }
                        }else{
                            // Uses the context captured during composition. The message stays on
                            // screen for the long toast duration.
                            Toast
                                .makeText(context, "Please enter a search term.", Toast.LENGTH_LONG)
                                .show()
                        }

                    }, colorFilter = ColorFilter.tint(Color.White))

            }


        }

    }


}


/**
 * A design-time preview that renders only what sits inside AndroidTheme, whose content block here
 * is empty.
 */
@Preview
@Composable
fun SearchTopBarPrev(){
    AndroidTheme {
    }
}
