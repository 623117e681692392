/*
 * Renders one row of a sort-options dialog list from a list of option strings, a selection
 * callback and two pieces of shared state. Tapping a row reports the chosen option through the
 * callback, records it as the current sort in shared state, and hides the dialog.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.ui.theme.grayText
import com.renrotro.stockaid.ui.theme.yantramanav

class SortDialogItemContent(val items: List<String>, val sortSelected: (String) -> Unit, val sortByCurrent: MutableState<String>, val sortDialogVis: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Precondition: index must lie within items, since the list lookup throws an
        // IndexOutOfBoundsException otherwise.
        val content = items[index]
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    sortSelected(content)
                    sortByCurrent.value = content
                    // The dialog closes only after the selection has been reported and stored.
                    sortDialogVis.value = false
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Gray marks the "Select an item..." placeholder and whichever option equals
            // sortByCurrent; every other option is black.
            Text(
                text = content,
                modifier = Modifier.padding(start = 10.dp, top = 24.dp),
                style = TextStyle(
                    color = if (content == "Select an item..." || content == sortByCurrent.value) { grayText } else { Color.Black },
                    fontSize = 24.sp,
                    fontFamily = yantramanav
                )

            )
        }
    }
}
