/*
 * Draws the edit-watchlist screen as a fixed top bar over a scrolling list of four bordered action
 * rows, a "Move Holdings To" header and a watchlist column, all on a vertical blue gradient. Each
 * action row navigates to its own route through the passed NavController. Picking a watchlist in
 * the column stores the item in the view model and then opens the move-holdings route. Back
 * presses, from the system or from the top bar, pop the back stack.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueDarkColor
import com.renrotro.stockaid.ui.theme.blueLightColor
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding.WatchListColumn
import com.renrotro.stockaid.ui.theme.ui.login.RegistrationTopBar
import com.renrotro.stockaid.utils.nav.Screen

/**
 * Builds the whole screen from the view model's watchlists and the caller's NavController, keeping
 * the selected watchlist in remembered local state.
 */
@Composable
fun EditWatchListScreen(navController: NavController){
    // viewModel() returns the instance held by the current LocalViewModelStoreOwner, so the same
    // EditWatchListVM survives recomposition instead of being created on every pass.
    val viewModel = viewModel<EditWatchListVM>()
    val gradientBg = Brush.verticalGradient(
        colors = listOf(blueDarkColor, blueLightColor)
    )
    // Starts as null and is handed to WatchListColumn as selectedList, so the column reads and
    // updates the selection. It lives only while this composable stays in composition, because
    // remember does not save it across configuration changes.
    val selectedWatchlistItem = remember{ mutableStateOf<WatchListItem?>(null) }
    // Attached to the inner Column below, so only the content under the top bar scrolls and the
    // bar stays fixed.
    val scrollState = rememberScrollState()
    val enableNavigationForBgToast = remember{ mutableStateOf(false) }
    // Shared by the four action rows so that their labels look the same.
    val itemTextStyle = TextStyle(
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontFamily = yantramanav )
    // Gives each action row a 1dp white rectangular border, full width and a fixed 49dp height.
    val itemModifier = Modifier.border(1.dp, Color.White, RectangleShape).fillMaxWidth().height(49.dp)

    // Enabled is always true, so every system back press pops the back stack, the same as the top
    // bar's click callback.
    BackHandler(true) {
        navController.popBackStack()
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(brush = gradientBg)){
        // The click callback pops the back stack in the same way as the BackHandler above.
        RegistrationTopBar(
            "Edit Watchlist",
            Color.White,
            false,
            click = {
                navController.popBackStack()
            }, close = {

            })

        // The padding is applied after verticalScroll, so it sits inside the scrolling content and
        // scrolls with it.
        Column(modifier = Modifier
            .verticalScroll(scrollState)
            .padding(start = 16.dp, top = 13.dp, end = 16.dp)){
            // The outer Row holds the click handler and the inner Row holds the border. Because
            // padding comes before clickable in the chain, the 8dp gap above each bordered row is
            // not part of the tap target.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable {
                        navController.navigate(Screen.AddAHoldingScreen.route)
                    },
                verticalAlignment = Alignment.Top){
                Row(modifier = itemModifier, verticalAlignment = Alignment.CenterVertically) {
                    // The size comes before the padding, so the 16dp start padding is taken out of
                    // the 40dp box. That leaves 40 − 16 = 24dp of width for the tinted icon.
                    Image(painter = painterResource(id = R.drawable.add_holding),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .padding(start = 16.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Text(text = "ADD A HOLDING", modifier = Modifier.padding(start = 16.dp), style = itemTextStyle)
                }
            }

            // Built the same way as the first row but opens the multiple-holdings route.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable {
                        navController.navigate(Screen.AddMultipleHoldingsScreen.route)
                               },
                verticalAlignment = Alignment.Top){
                Row(modifier = itemModifier, verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.multi_plus_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .padding(start = 16.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Text(text = "ADD MULTIPLE HOLDINGS", modifier = Modifier.padding(start = 16.dp), style = itemTextStyle)
                }
            }

            // Built the same way and opens the add-watchlist route.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable {
                        navController.navigate(Screen.AddAWatchListScreen.route)
                    },
                verticalAlignment = Alignment.Top){
                Row(modifier = itemModifier, verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.eye_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .padding(start = 16.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Text(text = "ADD A WATCHLIST", modifier = Modifier.padding(start = 16.dp), style = itemTextStyle)
                }
            }

            // Built the same way and opens the alerts route.
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable {
                        navController.navigate(Screen.EnableAlertsScreen.route)
                    },
                verticalAlignment = Alignment.Top){
                Row(modifier = itemModifier, verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(id = R.drawable.bell_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .padding(start = 16.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Text(text = "ENABLE OR DISABLE ALERTS", modifier = Modifier.padding(start = 16.dp), style = itemTextStyle)
                }
            }

            // A plain header with no click handler. It gets wider side padding and a 36dp top gap
            // to set it apart from the action rows above.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 36.dp, end = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically){
                // Here the padding is on the end side, so the icon again gets 24dp of its 40dp
                // box, with the gap between it and the text.
                Image(painter = painterResource(id = R.drawable.compare),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .padding(end = 16.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                Text(text = "Move Holdings To", style = TextStyle(
                    color = Color.White,
                    fontSize = 24.sp,
                    fontFamily = prata))
            }

            // Watchlists are fetched from the view model on every recomposition. editScreen = true
            // is passed to the column, and its trailing lambda receives the clicked item.
            WatchListColumn(
                watchLists = viewModel.getWatchListsFromManager(),
                headerStyle = TextStyle(color = Color.White, fontSize = 20.sp, fontFamily = prata),
                headerMod = Modifier,
                selectedList = selectedWatchlistItem,
                editScreen = true) { clickedItem ->
                viewModel.moveWatchlistItemSelected().value = clickedItem
                // Navigation runs only after the clicked item has been written into the view
                // model's holder.
                navController.navigate(Screen.MoveHoldingsScreen.route)
            }
        }
    }
}

/**
 * Preview entry point that wraps the screen in the app theme.
 */
@Preview
@Composable
fun EditWatchlistScreenPrev() {
    AndroidTheme {
        // Supplies a NavController from rememberNavController, because the screen requires one to
        // build its click and back handlers.
        EditWatchListScreen(rememberNavController())
    }
}
