/*
 * Draws a vertical column of tappable watchlist rows, with an eye icon and a "Watchlist" header
 * above them except on the edit screen. The caller owns the list and the current selection as
 * MutableState. Reading `.value` during composition makes the column redraw when either changes. A
 * row is highlighted when its item's id equals the selected item's id, and tapping a row only
 * hands that item to `click`, so updating the selection is up to the caller.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.WatchList
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.prata

@Composable
fun WatchListColumn(
    watchLists: MutableState<WatchList?>,
    headerStyle: TextStyle,
    headerMod: Modifier.Companion,
    selectedList: MutableState<WatchListItem?>,
    editScreen: Boolean,
    click: (WatchListItem) -> Unit
) {
    // Sizes are plain Ints turned into dp where used; `bottom` is both the gap under each row and
    // the text's vertical padding.
    val top = 45
    val bottom = 8
    val cellHeight = 56
    // Each row takes the cell, the bottom gap and one more dp, so two lists give 2 * (56 + 8 + 1)
    // = 130.dp; with no lists it is zero.
    val listHeight: Dp = if (watchLists.value != null) {
        (watchLists.value!!.size * (cellHeight + bottom + 1)).dp
    } else 0.dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row appears only when not on the edit screen.
        if (!editScreen) {
            Row(
                modifier = Modifier
                    .padding(top = top.dp, bottom = bottom.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.eye),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(end = 8.dp)
                )
                Text(
                    text = "Watchlist",
                    style = headerStyle,
                    modifier = headerMod
                )
            }
        }
        if (watchLists.value != null) {
            for (list in watchLists.value!!) {
                // Because `clickable` comes before the padding, the 8dp gap under a row is still
                // tappable. The border and background come after the height, so they cover only
                // the 56dp cell, and each row takes 64dp in total.
                val mod = Modifier
                    .clickable {
                        click(list)
                    }
                    .padding(bottom = bottom.dp)
                    .height(cellHeight.dp)
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        Color.White,
                        shape = RectangleShape
                    )
                    .background (if (selectedList.value?.id != list.id) Color.Transparent else Color.White)
                Row(
                    modifier = mod,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = list.name,
                        modifier = Modifier.padding(start = 16.dp, top = bottom.dp, bottom = bottom.dp),
                        style = TextStyle(
                            color = if (selectedList.value?.id != list.id) Color.White else primaryColor,
                            fontFamily = oswald,
                            fontSize = 16.sp
                        )
                    )
                }
            }
        }
    }

}

@Preview
@Composable
fun WatchListColumnPreview() {
    // Neither item has the selected id "0", so the preview shows no highlighted row, and
    // `editScreen` true hides the header.
    val watchList = WatchList()
    watchList.add(WatchListItem("id", 0, "Default List"))
    watchList.add(WatchListItem("dkljf", 0,"List"))

    WatchListColumn(
        mutableStateOf(watchList),
        headerStyle = TextStyle(
            color = Color.White,
            fontFamily = prata,
            fontSize = 20.sp
        ),
        Modifier,
        mutableStateOf(WatchListItem("0", 0, "WATCHLIST")), true
    ) {

    }
}
