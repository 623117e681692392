/*
 * Shows a full-screen dimmed overlay with a white list of the strings returned by sortByAscending,
 * and reports the tapped one through result. The entry "Select an item..." acts as a placeholder:
 * it is drawn gray and ignores taps. The option equal to ascending.value is also grayed.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.grayText
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.sortByAscending

/**
 * ascending is only read here to gray the current choice. Nothing in this function writes it or
 * hides the dialog, so the caller must do both from result.
 */
@Composable
fun AscendingDialog(
    ascending: MutableState<String>,
    result: (String) -> Unit
) {
    Column(
        modifier = Modifier
            // Swallows clicks on the dimmed backdrop so they don't reach the content behind it
            .clickable(
                onClick = {}
            )
            .fillMaxSize()
            .background(Color.Black.copy(0.8f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The panel sizes to its content and is centered vertically by the parent Column.
        LazyColumn(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 16.dp)
        ) {
            val list = sortByAscending()
            items(list) {
                // The current choice is grayed like the placeholder but stays clickable.
                val style = TextStyle(
                    color = if(it != "Select an item..." && it != ascending.value) Color.Black else grayText,
                    fontSize = 24.sp,
                    fontFamily = yantramanav
                )
                // Because clickable comes first, the tap area includes both paddings. The text
                // ends up inset by 26dp at the start, 32dp at the top, and 16dp at the end and
                // bottom.
                Text(
                    text = it,
                    modifier = Modifier
                        .clickable(onClick = {
                            if(it != "Select an item...") {
                                // The placeholder is filtered out above, so only real options
                                // reach the caller.
                                result(it)
                            }
                        })
                        .padding(start = 10.dp, top = 16.dp)
                        .fillMaxWidth()
                        .padding(16.dp),
                    style = style
                )
            }
        }
    }
}

/**
 * Uses a fixed state and a no-op callback, so tapping in the preview changes nothing.
 */
@Preview
@Composable
fun AscendingDialogPreview() {
    AscendingDialog(
        ascending = mutableStateOf("Ascending"),
        result = {}
    )
}
