/*
 * Draws the add-watchlist form inside a ConstraintLayout scope supplied by the caller: a labeled
 * text field above a full-width white button. The typed name lives in the shared MutableState
 * passed in. The text field writes to it through AddWatchListNameChange, and the button hands that
 * same state, with the view model, to AddWatchListSubmit. The keyboard controller goes to
 * AddWatchListDoneAction for the Done key. The button shows a small spinner while the view model's
 * apiStatus is LOADING. Callers build the class with their scope and then call the instance like a
 * function during composition.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList.AddWatchListVM
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.api.ApiStatus

/**
 * Keeps only its constructor values and no state of its own, so each call to invoke redraws from
 * the current name and view model state.
 */
class AddWatchListConstraintContent(private val scope : ConstraintLayoutScope, private val label : String, private val name : MutableState<String>, private val placeholder : String, private val keyboard : SoftwareKeyboardController?, private val viewModel : AddWatchListVM) {

    /**
     * As an operator invoke, an instance is called as content() inside the caller's
     * ConstraintLayout content. It must run during composition because it uses remember and other
     * composables.
     */
    @Composable
    operator fun invoke() {

        // The caller's ConstraintLayout clears the refs of the previous pass itself, so
        // createRefs() starts fresh on each recomposition.
        with(scope) {
            // box is never attached to any composable here; it serves only as the key and argument
            // for the title constraints.
            val (box, col, row) = createRefs()

            // remember(box) keeps one AddWatchListTitleConstraints for each box reference and
            // builds a new one only when box changes.
            Column(modifier = Modifier.constrainAs(col, remember(box) { AddWatchListTitleConstraints(box) }), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = label, style = TextStyle(color = Color.White, fontSize = 20.sp, fontFamily = prata))

                // The field is controlled: it shows name.value, so typed text appears only after
                // AddWatchListNameChange writes that state. Capitalization is per word, and the
                // Done key runs the remembered AddWatchListDoneAction, rebuilt only when the
                // keyboard controller changes.
                TextField(
                    value = name.value,
                    onValueChange = remember(name) { AddWatchListNameChange(name) },
                    placeholder = { Text(text = placeholder, style = TextStyle(color = Color.White.copy(alpha = 0.6f), fontSize = 15.sp, fontFamily = yantramanav)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .padding(top = 10.dp)
                        .border(1.dp, Color.White, RectangleShape),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontFamily = yantramanav
                    ),
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = remember(keyboard) { AddWatchListDoneAction(keyboard) }),
                    colors = TextFieldDefaults.textFieldColors(textColor = Color.White, backgroundColor = Color.Transparent)
                )
            }

            // clickable comes first in the modifier chain, so the tap area covers the whole 40 dp
            // full-width bar. AddWatchListSubmit receives the name state object itself, not a
            // snapshot of its text.
            Row(
                modifier = Modifier
                    .clickable(onClick = AddWatchListSubmit(viewModel, name))
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.White, RectangleShape)
                    .constrainAs(row, AddWatchListButtonConstraints),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // With contentDescription set to null, accessibility services treat the icon as
                // decorative, and the button is announced by its text.
                Image(painter = painterResource(id = R.drawable.eye_icon), contentDescription = null, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(blueDarkColor))

                Text(
                    text = "ADD WATCHLIST",
                    modifier = Modifier.padding(start = 8.dp),
                    style = TextStyle(color = blueLightColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = yantramanav)
                )

                // The status is checked on each composition. While it is LOADING, a 16 dp
                // indicator appears 8 dp after the label; for any other status the row holds only
                // the icon and the text.
                if(viewModel.apiStatus.value.apiStatus == ApiStatus.LOADING) {
                    CircularProgressIndicator(modifier = Modifier
                        .padding(start = 8.dp)
                        .height(16.dp)
                        .width(16.dp), color = blueDarkColor)
                }
            }
        }
    }

}
