/*
 * Draws a right-aligned row that shows the current sort field and sort direction and lets the user
 * open a dialog for either. It keeps no state of its own: the caller owns all four MutableState
 * values, supplies the labels through sortBy and ascending, and shows its dialogs when this row
 * sets a visibility flag to true. Each label and the caret beside it set the same flag, so either
 * one is a tap target.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.yantramanav
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

@Composable
fun SortHoldingsRow(
    sortBy: MutableState<String>,
    ascending: MutableState<String>,
    sortDialogVis: MutableState<Boolean>,
    ascendingDialogVis: MutableState<Boolean>
) {
    // Arrangement.End packs every child against the right edge, with the fixed caption first.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Sort holdings by: ",
            style = TextStyle(color = Color.Black, fontSize = 16.sp, fontFamily = yantramanav)
        )

        // widthIn caps the sort label at 125dp so a long field name ends in an ellipsis instead of
        // pushing the direction controls off the row.
        Text(
            text = sortBy.value,
            modifier = Modifier
                .clickable {
                    sortDialogVis.value = true
                }
                .padding(end = 8.dp)
                .widthIn(min = 10.dp, max = 125.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color(android.graphics.Color.parseColor("#005882")), fontSize = 16.sp, fontFamily = yantramanav)
        )
        // Because padding comes after clickable in the chain, the 10dp above and below and the 8dp
        // at the end lie inside the tappable area.
        FaIcon(
            faIcon = FaIcons.CaretDown, modifier = Modifier
                .clickable {
                    sortDialogVis.value = true
                }
                .padding(end = 8.dp, top = 10.dp, bottom = 10.dp),
            tint = Color.Black,
            size = 16.dp
        )

        // Unlike the sort label this one has no width cap, so it is cut with an ellipsis only when
        // the row runs out of space.
        Text(
            text = ascending.value,
            modifier = Modifier
                .clickable {
                    ascendingDialogVis.value = true
                }
                .padding(end = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(color = Color(android.graphics.Color.parseColor("#005882")), fontSize = 16.sp, fontFamily = yantramanav)
        )
        FaIcon(
            faIcon = FaIcons.CaretDown,
            modifier = Modifier
                .clickable {
                    ascendingDialogVis.value = true
                }
                .padding(
                    end = 8.dp,
                ),
            tint = Color.Black,
            size = 16.dp
        )

    }
}

/**
 * Supplies fixed sample labels with both dialogs closed; the states are created without remember,
 * so they reset on each recomposition.
 */
@Preview
@Composable
fun SortHoldingsRowPreview() {
    SortHoldingsRow(
        sortBy = mutableStateOf("Name"),
        ascending = mutableStateOf("Ascending"),
        sortDialogVis = mutableStateOf(false),
        ascendingDialogVis = mutableStateOf(false),
    )
}
