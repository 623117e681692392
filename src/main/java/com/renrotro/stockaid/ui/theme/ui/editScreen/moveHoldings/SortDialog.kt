/*
 * Shows a full-screen dimmed overlay that lists every sort option from sortByArray in a scrollable
 * white panel. Tapping an option passes it to sortSelected, stores it in the caller-owned
 * sortByCurrent state and hides the dialog by clearing sortDialogVis. The placeholder entry is
 * shown but does nothing when tapped.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renrotro.stockaid.utils.sortByArray

@Composable
fun SortDialog(
    sortByCurrent: MutableState<String>,
    sortDialogVis: MutableState<Boolean>,
    sortSelected: (String) -> Unit
) {
    // Black at 80% alpha dims whatever is drawn underneath; this layer has no click handler, so
    // tapping the margin leaves the dialog open.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.8F)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before background in the modifier chain, so a 16dp dimmed border stays
        // visible around the white list.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .background(Color.White)
        ) {
            items(sortByArray()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable {
                            // The placeholder entry is not a selectable sort option
                            if (it != "Select an item...") {
                                // The callback runs before the shared state changes, and the
                                // dialog hides only after both, all in the same click.
                                sortSelected(it)
                                sortByCurrent.value = it
                                sortDialogVis.value = false
                            }
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = it,
                        color = Color.Black,
                        style = MaterialTheme.typography.titleLarge,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun SortDialogPreview() {
    // Starts from the first array entry with the dialog visible and a no-op callback, so taps in
    // the preview change only local state.
    SortDialog(
        mutableStateOf(sortByArray()[0]),
        mutableStateOf(true),
        {}
    )
}
