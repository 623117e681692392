/*
 * Draws the header bar of a holding's detail screen: a centred title, a back arrow, and either
 * edit and delete icons or an add icon. Which icons appear depends on whether the holding's symbol
 * is found in any list held in watchListCurrent. That scan runs on every composition and stores
 * the match in local remembered state. The back arrow pops the navigation stack and the pencil
 * navigates to the edit screen. Delete and add are handed to the caller's callbacks.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.newAddEditButtonColor
import com.renrotro.stockaid.ui.theme.newRedTrashColor
import com.renrotro.stockaid.ui.theme.primaryColor
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.utils.nav.Screen

import java.util.Locale

@Composable
fun HoldingDetailsTopBar(
    holding: MutableState<Holding?>,
    delete: () -> Unit,
    watchListCurrent: MutableState<WatchListCurrent?>,
    navController: NavController,
    addHolding: () -> Unit,
    addToList: (HoldingDetails, String) -> Unit
) {
    // Remembered across recompositions, so a match found by the scan below survives until it is
    // overwritten or cleared by the delete click.
    val watchListItem = remember {
        mutableStateOf<WatchListItem?>(null)
    }

    // Each list's holdings are compared by symbol, and a match keeps that list's id,
    // displayPriority and name. If several lists contain the symbol, the last one visited wins.
    // Only a match assigns the value, and nothing here resets it to null when no list matches.
    watchListCurrent.value?.forEach {
        it.holdings.forEach { detail ->
            if (holding.value?.holding?.symbol == detail.symbol) {
                watchListItem.value = WatchListItem(it.id, it.displayPriority, it.name)
            }
        }
    }

    ConstraintLayout(
        Modifier
            .background(color = primaryColor)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        // delete_ is shared by the trash icon and the add icon, which never appear together. The
        // pencil is anchored to its start edge.
        val (back, name, edit, delete_) = createRefs()
        // Long symbols are replaced by the upper-cased holding name
        val text = holding.value?.holding?.symbol?.let {
            // Symbols under 7 characters are shown as is, so "AAPL" (length 4) stays "AAPL". A
            // 7-character symbol instead shows the holding name upper-cased with Locale.ROOT, or
            // "" if the name is null. A null symbol also gives "".
            if (it.length < 7) {
                it
            } else {
                holding.value?.holding?.name?.uppercase(Locale.ROOT) ?: ""
            }
        } ?: ""

        // The title has a fixed 350dp width and is centred between the parent's edges. It keeps to
        // one line and ends with an ellipsis when too long.
        Text(
            text = text, modifier = Modifier
                .width(350.dp)
                .padding(start = 16.dp, end = 16.dp)
                .constrainAs(name) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }, style = TextStyle(
                color = Color.White,
                fontSize = 26.sp,
                fontFamily = prata,
                textAlign = TextAlign.Center
            ),
            maxLines = 1, overflow = TextOverflow.Ellipsis, softWrap = false,
        )

        // The arrow's top and bottom are tied to the title, so it sits vertically centred on the
        // title row at the left edge.
        Image(
            painter = painterResource(id = R.drawable.back_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable {
                    navController.popBackStack()
                }
                .constrainAs(back) {
                    start.linkTo(parent.start)
                    top.linkTo(name.top)
                    bottom.linkTo(name.bottom)
                },
            colorFilter = ColorFilter.tint(Color.White)
        )

        // Edit and delete are offered only when the holding was found in a watch list. Otherwise
        // only the add icon shows.
        if (watchListItem.value != null) {
            Image(
                painter = painterResource(id = R.drawable.trash_bin),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .constrainAs(delete_) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable {
                        // Clearing the local item right after the callback swaps the icons to the
                        // add icon at once. The next recomposition can set it again if
                        // watchListCurrent still holds the symbol.
                        delete.invoke()
                        watchListItem.value = null
                    },
                colorFilter = ColorFilter.tint(newRedTrashColor)
            )

            Image(
                painter = painterResource(id = R.drawable.pencil_icon),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(edit) {
                        // constrainAs comes before padding, so the 16dp end padding sits inside
                        // the constrained bounds and leaves a gap before the trash icon.
                        end.linkTo(delete_.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(end = 16.dp)
                    .size(26.dp)
                    .clickable {
                        navController.navigate(Screen.EditHoldingScreen.route)
                    },
                colorFilter = ColorFilter.tint(newAddEditButtonColor)
            )
        } else {
            // Reuses the delete_ reference, since this branch never shows the trash icon.
            Image(
                painter = painterResource(id = R.drawable.add_holding),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(26.dp)
                    .constrainAs(delete_) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable { addHolding.invoke() },
                colorFilter = ColorFilter.tint(newAddEditButtonColor)
            )
        }
    }
}

@Preview
@Composable
fun HoldingDetailsTopBarPreivew() {
    // Both states are null, so the scan finds nothing: the preview shows an empty title and the
    // add icon. The trailing lambda fills addToList.
    HoldingDetailsTopBar(
        holding = remember {
            mutableStateOf(null)
        },
        delete = {}, watchListCurrent = remember {
            mutableStateOf(null)
        }, navController = rememberNavController(), addHolding = {}
    ) { _, _ -> }
}
