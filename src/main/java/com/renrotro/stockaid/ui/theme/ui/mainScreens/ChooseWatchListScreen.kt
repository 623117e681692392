/*
 * Shows a full-screen picker for choosing a watchlist over a blue gradient. It has a title, a
 * close mark, an "All Watchlists" entry, one entry per list from viewModel.watchListCurrent, and
 * an add row pinned to the bottom. The screen reports choices only through the caller's
 * listSelected callback and the MutableState flags it is given, so the caller owns all of its
 * state. The add row navigates with navController.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.utils.nav.Screen

/**
 * Tapping an entry calls listSelected but does not change chooseListVis or chooseList, so the
 * caller decides whether the picker closes after a selection.
 */
@Composable
fun ChooseWatchListScreen(
    viewModel: MainVM,
    chooseListVis: MutableState<Boolean>,
    listSelected: (String) -> Unit,
    chooseList: MutableState<Boolean>,
    navController: NavController,
    drawerOpen: MutableState<Boolean>

) {
    // Used as the log tag for the selection messages below.
    val TAG = "ChooseWatchListScreen"
    Column(
        Modifier
            .fillMaxSize()
            .background(brush = blueGradient())
            .padding(start = 24.dp, end = 16.dp, top = 16.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Each child is placed by anchoring its constraint reference to the parent or to a
        // sibling's reference.
        ConstraintLayout(
            Modifier.fillMaxWidth()
        ) {
            val (topRef, exitRef, listRef, addRef, allListRef, spareRef) = createRefs()

            // The title fills the full width with centred text, so the close mark anchored at
            // parent.end sits over the right end of the title.
            Text(
                text = "Choose A Watchlist",
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(topRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                style = TextStyle(
                    color = Color.White,
                    fontSize = 26.sp,
                    fontFamily = prata,
                    textAlign = TextAlign.Center
                )
            )

            Image(
                painter = painterResource(id = R.drawable.x_mark),
                contentDescription = "Close Button",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .clickable {
                        // Closing clears both caller flags and never calls listSelected, so the
                        // current selection is left unchanged.
                        chooseListVis.value = false
                        chooseList.value = false
                    }
                    .constrainAs(exitRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                colorFilter = ColorFilter.tint(Color.White)
            )

            Text(
                text = "All Watchlists",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = prata
                ),
                modifier = Modifier
                    .constrainAs(allListRef) {
                        // This entry hangs below the title; the 24dp padding is applied inside the
                        // constrained bounds, which creates the gap.
                        top.linkTo(topRef.bottom)
                        start.linkTo(parent.start)
                    }
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .clickable {
                        // This passes the literal label, while the per-list rows pass list.id, so
                        // the caller receives a label in this case and an id in the other.
                        listSelected("All Watchlists")
                        Log.e(TAG, "ChooseWatchListScreen: All watchlists")
                    }
            )
            // The list is anchored below "All Watchlists" and fills the remaining size without
            // being bounded by the add row.
            LazyColumn(
                modifier = Modifier
                    .constrainAs(listRef) {
                        top.linkTo(allListRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxSize()
            ) {
                // When the value is null, an empty ArrayList is used, so no rows are shown.
                items(viewModel.watchListCurrent.value ?: ArrayList()) { list ->
                    Text(
                        text = list.name,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = prata
                        ),
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = 24.dp)
                            .clickable {
                                // This passes the list's id, not its displayed name.
                                listSelected(list.id)
                                Log.e(TAG, "ChooseWatchListScreen: ${list.name}")
                            }
                    )
                }
            }

            // LocalContext.current is read here in composable scope because
            // AppCompatResources.getDrawable needs a context and cannot read it from inside a
            // click lambda.
            val context = LocalContext.current
            // The 50dp bottom padding is applied before background and clickable, so the gap under
            // the row is neither coloured nor tappable.
            Row(
                modifier = Modifier
                    .padding(bottom = 50.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(color = MaterialTheme.colors.background)
                    .constrainAs(addRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .clickable {
                        // Navigation leaves chooseListVis and chooseList as they are.
                        navController.navigate(Screen.AddAWatchListScreen.route)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {


                // The drawable is fetched through AppCompatResources and wrapped by Coil's
                // painter, unlike the close mark, which uses painterResource. The null content
                // description relies on the adjacent text to describe the row.
                Image(
                    painter = rememberAsyncImagePainter(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.pencil_icon
                        )
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                )

                Text(
                    text = "ADD A WATCHLIST",
                    style = TextStyle(
                        color = MaterialTheme.colors.primary,
                        fontSize = 18.sp,
                        fontFamily = oswald
                    )
                )
            }

        }
    }
}

/**
 * The preview builds a fresh MainVM and nav controller, with a visible picker and a no-op
 * selection callback.
 */
@Preview
@Composable
fun ChooseWatchListScreenPreview() {
    // The arguments are passed by position in parameter order; only the last one is named.
    ChooseWatchListScreen(
        MainVM(),
        mutableStateOf(true),
        {

        },
        remember {
            mutableStateOf(false)
        },
        rememberNavController(),
        drawerOpen = remember {
            mutableStateOf(false)
        }
    )

}
