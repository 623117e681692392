/*
 * Shows a screen for moving holdings into another watch list, built on a MoveHoldingsViewModel
 * that holds the watch lists, the per-item selection map, the chosen target list and the API
 * response. On first composition it asks the view model for the watch lists sorted by "name". The
 * sort and order choices live in remembered states shared by SortHoldingsRow, the two dialogs and
 * the list builder. The bottom button calls moveHoldings, and a SUCCESS status in apiResponse
 * draws a confirmation dialog over everything.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.blueMutedColor
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.AddHoldingDialog
import com.renrotro.stockaid.ui.theme.ui.editScreen.alerts.SortHoldingsRow
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.utils.api.ApiStatus
import com.renrotro.stockaid.utils.sortByArray

@Composable
fun MoveHoldingsScreen(
    navController: NavController
) {
    val TAG = "MoveHoldingsScreen"
    val watchListViewModel: MoveHoldingsViewModel = viewModel()
    // The null check keeps recomposition from requesting the watch lists again once a value has
    // been stored.
    if (watchListViewModel.watchListCurrent.value == null) {
        watchListViewModel.getWatchListCurrent(
            "name"
        ) { }
    }
    // Index 1 needs sortByArray() to return at least two entries. remember keeps these values
    // across recompositions but not across configuration changes.
    val dialogSortSelected = remember { mutableStateOf(sortByArray()[1]) }
    val isSortOpen = remember { mutableStateOf(false) }
    val dialogAscendingSelected = remember { mutableStateOf("Ascending") }
    val isAscendingOpen = remember { mutableStateOf(false) }
    // There are two separate states: this one scrolls the outer LazyColumn, and the other is
    // passed into listItems for its own use.
    val selfLazyListState = rememberLazyListState()
    val listLazyListState = rememberLazyListState()
    val isSearchActive = remember { mutableStateOf(false) }

    // The selected target item is read here only for the log line below.
    val listItem =
        watchListViewModel.moveWatchlistItemSelected().value
    Log.e("MoveHoldingsScreen", "MoveHoldingsScreen: ${listItem?.id}")

    ConstraintLayout(
        modifier = Modifier.fillMaxSize().background(registrationBackground)
    ) {
        //Constraint References
        val (topBar, headerRow, itemsColumn, clickableRow, overlay, sortDialogRef, ascendingDialogRef) = createRefs()
        Row(
            modifier = Modifier
                .constrainAs(topBar) {
                    this.top.linkTo(
                        parent.top
                    )
                }
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            blueDarkColor,
                            blueLightColor,
                        )
                    )
                )) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The first lambda pops the back stack, so leaving the screen returns to whatever
                // screen was below it.
                RegistrationTopBar(
                    text = "Move Holdings",
                    color = Color.White,
                    backBtn = false,
                    { navController.popBackStack() },
                    { }
                )
            }
        }
        Row(
            modifier = Modifier
                .constrainAs(headerRow) {
                    top.linkTo(topBar.bottom)
                }
                .background(Color.White)
                .fillMaxWidth()
        ) {
            SortHoldingsRow(
                dialogSortSelected,
                dialogAscendingSelected,
                isSortOpen,
                isAscendingOpen
            )
        }
        Log.e(TAG, watchListViewModel.watchListCurrent.value.toString())
        // The column's top is linked to the sort row and its bottom to the button row, so the
        // items scroll only in the space between them.
        LazyColumn(
            modifier = Modifier
                .constrainAs(itemsColumn) {
                    top.linkTo(headerRow.bottom)
                    bottom.linkTo(clickableRow.top)
                    // Only the space between them, so the list doesn't cover the sort row.
                    height = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            state = selfLazyListState
        ) {
            // The ascending/descending state object is passed rather than its value, so listItems
            // reads the current order each time it runs.
            this.listItems(
                viewModel = watchListViewModel,
                listState = listLazyListState,
                sortOrder = dialogAscendingSelected,
            )
        }
        // This counts only true entries. For example, a map of {a=true, b=false, c=true} gives 2,
        // so the button uses blueDarkColor, while a count of 0 gives blueMutedColor.
        val itemsSelected = watchListViewModel.selected.values.count { it }
        val watchList = watchListViewModel.watchListCurrent.value
        // If watchList is null or no id matches, the name stays empty and the button reads "MOVE
        // TO ".
        var watchListName = ""
        if (watchList != null) {
            // The loop compares each list's id with the selected target's id, and a later match
            // overwrites an earlier one. With target id 7 and lists (3, "Tech") and (7, "Energy"),
            // the button reads "MOVE TO ENERGY".
            for (item in watchList) {
                val watchListItem = watchListViewModel.moveWatchlistItemSelected().value
                when (item.id) {
                    watchListItem?.id -> {
                        watchListName = item.name
                    }
                }
            }
        }
        // clickable comes before padding, so the whole row, padding included, responds to taps.
        // The click handler calls moveHoldings without looking at itemsSelected; only the colour
        // depends on it.
        Row(
            modifier = Modifier
                .clickable(onClick = { watchListViewModel.moveHoldings() })
                .constrainAs(clickableRow) {
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .background(if (itemsSelected > 0) blueDarkColor else blueMutedColor),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "MOVE TO ${watchListName.uppercase()}",
                    modifier = Modifier.padding(vertical = 8.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = oswald, color = Color.White
                    )
                )
            }
        }
        // This is declared after the other children so that it draws on top of them. The 0.8-alpha
        // black fill dims the screen behind the dialog.
        if (watchListViewModel.apiResponse.value.apiStatus == ApiStatus.SUCCESS) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.8f))
                    .constrainAs(overlay) {
                        top.linkTo(parent.top)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dialog gets the same apiResponse state and the navController, so it can act
                // on both.
                AddHoldingDialog(
                    addResponse = watchListViewModel.apiResponse,
                    header = "Success",
                    text = "This change has been completed",
                    buttonText = "OK",
                    navController = navController,
                    click = { }
                )
            }
        }
        if (isSortOpen.value) {
            SortDialog(
                dialogSortSelected,
                isSortOpen
            ) { sortBy ->
                Log.e(TAG, "SortDialog: $sortBy")
                // A chosen sort key triggers a fresh fetch with that key, which replaces the data
                // behind the list.
                watchListViewModel.getWatchListCurrent("$sortBy") { }
            }
        }
        if (isAscendingOpen.value) {
            AscendingDialog(
                dialogAscendingSelected
            ) {
                // This writes into the same state object that SortHoldingsRow and listItems hold,
                // and then closes the dialog by clearing its open flag.
                dialogAscendingSelected.value = it
                isAscendingOpen.value = false
            }
        }

    }
}

@Composable
@Preview
fun MoveHoldingsScreenPreview() {
    // A new nav controller is created here, so pressing back in the preview has no screen to
    // return to.
    MoveHoldingsScreen(navController = rememberNavController())
}
