/*
 * Renders the holdings overview: a row of sort controls above a scrollable list of holding rows
 * taken from the view model's watchlist data. OverViewScreen reads the view-model lists during
 * composition and prefers the list from viewWatchlistCurrent() over watchListCurrent. It shows
 * each entry's holdings in stored or reversed order, depending on the shared ascending state.
 * Tapping a row hands that holding to the view model and then navigates to the holding details
 * route. The caller owns the sort and dialog states, and this screen only passes them on to
 * SortHoldingsRow.
 */
package com.renrotro.stockaid.ui.theme.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.registrationBackground
import com.renrotro.stockaid.ui.theme.ui.editScreen.alerts.SortHoldingsRow
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.mainScreens.overview.OverviewRow
import com.renrotro.stockaid.utils.nav.Screen

@Composable
fun OverViewScreen(
    navController: NavController,
    sortBy: MutableState<String>,
    ascending: MutableState<String>,
    sortDialogVis: MutableState<Boolean>,
    ascendingDialogVis: MutableState<Boolean>,
    viewModel: MainVM
) {
    // Remembered so the scroll position survives recomposition of this screen.
    val scrollState = rememberScrollState()
    val userValid = viewModel.userValid.value
    ConstraintLayout (modifier = Modifier.fillMaxSize()){
        val (
            mainBg,
            content
        ) = createRefs()
        // The background column is pinned to all four parent edges, so the background colour fills
        // the whole layout.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(registrationBackground)
                .constrainAs(mainBg) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sits outside the scrolling column, so the sort controls stay in place while the list
            // scrolls. It receives the same ascending state that sets the ordering below.
            SortHoldingsRow(
                sortBy,
                ascending,
                sortDialogVis,
                ascendingDialogVis
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When both sources are null, nothing is drawn below the sort row.
                if(viewModel.viewWatchlistCurrent().value != null || viewModel.watchListCurrent.value != null ) {
                    // The viewed watchlist is used whenever it is non-null, and watchListCurrent
                    // serves only as the fallback.
                    val list = viewModel.viewWatchlistCurrent().value ?: viewModel.watchListCurrent.value
                    list?.forEach{ watchListCurrentItem ->
                        if (viewModel.viewWatchlistCurrent().value == null) {
                            // Name headings appear only when the fallback watchListCurrent is
                            // shown, that is, when viewWatchlistCurrent() is null.
                            Text(
                                text = watchListCurrentItem.name,
                                modifier = Modifier.padding(
                                    start = 16.dp,
                                    top = 10.dp,
                                    bottom = 10.dp
                                ),
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 24.sp,
                                    fontFamily = prata
                                )
                            )
                        }
                            // This is an exact, case-sensitive match, so any other value,
                            // including the empty string the preview passes, takes the reversed
                            // branch. For example, holdings [A, B, C] render as A, B, C here and
                            // as C, B, A otherwise.
                            if (ascending.value == "Ascending") {
                                if(watchListCurrentItem.holdings != null)
                                watchListCurrentItem.holdings.forEach { holding ->
                                    OverviewRow(
                                        holding,
                                        false,
                                        {
                                            // The view model receives the tapped holding before
                                            // the details route is pushed.
                                            viewModel.sendSelectedHoldingToManager(it)
                                            navController.navigate(Screen.HoldingDetailsScreen.route)
                                        }
                                    )
                                }
                            } else {
                                // reversed() builds a new list on each composition, so the stored
                                // holdings order is never changed.
                                watchListCurrentItem.holdings.reversed().forEach { holding ->
                                    OverviewRow(
                                        holding,
                                        false,
                                        {
                                            viewModel.sendSelectedHoldingToManager(it)
                                            navController.navigate(Screen.HoldingDetailsScreen.route)
                                        }
                                    )
                                }
                            }
                    }
                }
            }
        }
    }
}


/**
 * Builds the screen with a freshly constructed MainVM and blank states, so the list shows whatever
 * that new view model holds and the ordering falls to the reversed branch.
 */
@Composable
fun OverViewScreenPreview() {
    val nav = rememberNavController()
    val vm = MainVM()
    OverViewScreen(
        navController = nav,
        sortBy = mutableStateOf(""),
        ascending = mutableStateOf(""),
        sortDialogVis = mutableStateOf(false),
        ascendingDialogVis = mutableStateOf(false),
        viewModel = vm
    )
}
