/*
 * Builds the app's main screen with Compose. A gradient header holds a menu icon, the selected
 * watchlist's name and an edit icon above a scrollable tab row, and a horizontal pager of ten
 * pages sits below it. A search autofill view, the watchlist chooser, a sliding nav drawer and
 * several dialogs are drawn over the pager. Remembered MutableState flags switch each overlay on
 * and off, and MainVM holds the watchlist, sort, delete and sign-out state. Delete and sign-out
 * results lead back to the start screen with the back stack cleared.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ScaffoldState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.renrotro.stockaid.R
import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.ui.mainScreenWithSearch.AutoFillScreen
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.SearchTopBar
import com.renrotro.stockaid.ui.navDrawer.LogOutDialog
import com.renrotro.stockaid.ui.navDrawer.NavDrawer
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.prata
import com.renrotro.stockaid.ui.theme.ui.dialogs.JMGDialogs
import com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings.AscendingDialog
import com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings.SortDialog
import com.renrotro.stockaid.ui.theme.ui.mainScreens.ChooseWatchListScreen
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM
import com.renrotro.stockaid.ui.theme.ui.statistics.StatisticsVM
import com.renrotro.stockaid.utils.sortByArray
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.nav.Screen
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts every part of the main screen and shares one pager state between the tab row and the
 * pager. A non-empty searchText puts the search overlay on top of everything. settings set to true
 * jumps once to the SETTINGS page. Setting chooseList to true from outside opens the watchlist
 * chooser on the next composition.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
@Composable
fun MainScreen(
    navController: NavController,
    scaffoldState: ScaffoldState,
    entry: NavBackStackEntry?,
    viewModel: MainVM,
    searchText: MutableState<String>,
    autoFillResponse: MutableState<AutoFillResponse?>,
    setUrl: (String) -> Unit,
    navToDeets: (AutoFillItem) -> Unit,
    navWithCrypto: (AutoFillItem) -> Unit,
    settings: Boolean = false,
    chooseList: MutableState<Boolean>
) {
    ///vars
    val context = LocalContext.current
    // Taken from Koin here and passed to every pager page through MainScreenPage.
    val statsVM = koinViewModel<StatisticsVM>()
    //titles of the pager pages
    val list = arrayListOf(
        "OVERVIEW", "STATISTICS", "HEADLINES",
        "CALENDAR", "RATINGS", "INSIDER TRADES",
        "EARNINGS", " SEC FILINGS ", "   PORTFOLIO IDEAS   ", "SETTINGS"
    )
    // Drives both the tab row's selected index and the pager, so a swipe and a tab change stay in
    // step.
    val state = rememberPagerState()
    val scope = rememberCoroutineScope()
    val drawerOpen = remember { mutableStateOf(false) }
    val currentPage = remember { mutableStateOf(0) }
    val pagerScroll = rememberLazyListState()
    val ascendingDialogVis = remember { mutableStateOf(false) }
    // Holds the order label that AscendingDialog writes back; the pages read it through
    // MainScreenPage.
    val ascending = remember { mutableStateOf("Ascending") }
    val editHoldingVis = remember { mutableStateOf(false) }
    // Guards the jump to SETTINGS so it happens only the first time this composable runs with
    // settings true.
    val settingsCheck = remember { mutableStateOf(true) }
    // Starts at the second entry of sortByArray(). The sort dialog, the pages and the watchlist
    // selection callback all share this state.
    val sortBy = remember { mutableStateOf(sortByArray()[1]) }
    val chooseListVis = remember { mutableStateOf(false) }
    //hand a pending request to open the watchlist chooser over to chooseListVis
    if (chooseList.value){
        // The request flag is cleared right after it is copied, so this hand-off runs once per
        // request. chooseListVis then stays true until the chooser or the back key closes it.
        chooseListVis.value = chooseList.value
        chooseList.value = false
    }
    // The chosen list outlives this screen (DataManager keeps its id): its name shows again on return.
    val selectedName = remember {
        // Computed only once because of remember. If the current watchlists are null, or none of
        // them has the selected id, the title falls back to "All Watchlists".
        mutableStateOf(viewModel.watchListCurrent.value?.find { it.id == viewModel.selectedListId().value }?.name ?: "All Watchlists")
    }
    val sortDialogVis = remember { mutableStateOf(false) }

    // Page 9 is "SETTINGS", the last of the ten titles, which are indexed 0 to 9. The
    // LaunchedEffect keyed on Unit scrolls there, then clears settingsCheck so later
    // recompositions skip this branch.
    if (settingsCheck.value && settings) {
        LaunchedEffect(Unit) {
            state.scrollToPage(9)
            settingsCheck.value = false
        }
    }

    ///on back: close whatever overlay is open, otherwise return the pager to its first page or leave the screen
    BackHandler(enabled = true) {
        // Each back press does only the first matching step: the chooser, then the holding editor,
        // then the holding from the manager, then the pager page, then the screen itself.
        if (chooseListVis.value){
            chooseListVis.value = false
        } else if (editHoldingVis.value) {
            editHoldingVis.value = false
        } else if (viewModel.holdingFromManager.value != null) {
            // Dropping the selected holding also raises updateHolding on the view model.
            viewModel.holdingFromManager.value = null
            viewModel.updateHolding.value = true
        } else if (state.currentPage > 0) {
            // scrollToPage is a suspend function, so it must run in the remembered coroutine
            // scope.
            scope.launch { state.scrollToPage(0) }
        }else {
            // Reached only on page 0 with no overlay or holding open.
            navController.popBackStack()
        }
    }

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // header, pager, search and drawer are the references for the children of the outer
        // layout.
        val (header, pager, search, drawer) = createRefs()
        // The header is 115 dp tall, and the pager below is padded down by the same 115 dp.
        // Changing one height means changing the other.
        ConstraintLayout(
            modifier = Modifier
                .height(115.dp).fillMaxWidth()
                .background(blueGradient())
                .constrainAs(header) {
                }
        ) {
            val (topRow, tabs) = createRefs()
            // Menu, the selected list's name (opens the chooser) and the edit-watchlists icon.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .constrainAs(topRow, ConstrainTopStartEnd)
            ) {
                val (menu, title, edit) = createRefs()
                Image(
                    painter = painterResource(id = R.drawable.hamburger_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(menu, ConstrainStartTopBottom)
                        .padding(start = 16.dp)
                        .size(32.dp)
                        .clickable(onClick = OpenDrawerAction(drawerOpen)),
                    colorFilter = ColorFilter.tint(Color.White)
                )
                // The title is kept to a single line so a long watchlist name does not push the
                // header taller.
                Text(
                    text = selectedName.value,
                    modifier = Modifier
                        .constrainAs(title, ConstrainStartEndTopBottom)
                        .clickable(onClick = ShowChooseList(chooseListVis)),
                    style = TextStyle(color = Color.White, fontSize = 20.sp, fontFamily = prata),
                    maxLines = 1
                )
                Image(
                    painter = painterResource(id = R.drawable.pencil_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .constrainAs(edit, ConstrainEndTopBottom)
                        .padding(end = 16.dp)
                        .size(24.dp)
                        .clickable(onClick = NavigateToEditWatchList(navController)),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            // The page titles; the indicator follows the pager while swiping.
            ScrollableTabRow(
                selectedTabIndex = state.currentPage,
                modifier = Modifier.constrainAs(tabs, ConstrainBottom),
                backgroundColor = Color.Transparent,
                contentColor = Color.White,
                edgePadding = 16.dp,
                indicator = { tabPositions -> TabIndicator(tabPositions, state) },
                divider = {}
            ) {
                // The titles receive the pager state and scope so they can show and change the
                // page.
                TabTitles(list, state, scope)
            }
        }
        // The page count comes from list.size, so a new title adds a page, and MainScreenPage
        // picks what to show from the page index.
        HorizontalPager(
            count = list.size, state = state,
            modifier = Modifier
                .padding(top = 115.dp)
                .constrainAs(pager) {
                }
                .pointerInput(Unit) {
                    scope.launch {
                        currentPage.value = state.currentPage
                        pagerScroll.animateScrollToItem(state.currentPage)
                    }
                },
        ) { page ->
            MainScreenPage(
                page, navController, sortBy, ascending, sortDialogVis, ascendingDialogVis,
                viewModel, entry, statsVM, setUrl
            )
        }
        // Declared after the pager, so it is drawn on top of it for as long as the search text is
        // non-empty.
        if (searchText.value != "") {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .background(blueGradient()),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Gets the drawer state and the search text, and mainSearch does nothing here.
                    SearchTopBar(
                        drawerOpen,
                        searchText,
                        mainSearch = {

                        }
                    )
                }
                // Each callback only forwards its argument to the matching MainScreen parameter.
                AutoFillScreen(
                    autoFillResponse, navController,
                    setUrl = { url ->
                             setUrl.invoke(url)
                    },
                    navToDeets = {item ->
                        navToDeets.invoke(item)
                    },
                    navWithCrypto = {
                        navWithCrypto.invoke(it)
                    },
                )
            }
        }
        if (chooseListVis.value){
            // The selection callback is built from the view model, its TAG, the title state, the
            // sort state and the chooser flag. The chooser also receives the external chooseList
            // request state.
            ChooseWatchListScreen(viewModel, chooseListVis, SelectWatchlist(viewModel, viewModel.TAG, selectedName, sortBy, chooseListVis),
                chooseList, navController, drawerOpen)
        }
        // The drawer slides in from the start edge over 750 ms and shrinks back toward it over the
        // same time.
        androidx.compose.animation.AnimatedVisibility(visible = drawerOpen.value,
            modifier = Modifier
                .constrainAs(search) {
                    ParentStartTopBottomConstraints(this)
                },
            enter = expandHorizontally(
                animationSpec = tween(750),
                expandFrom = Alignment.Start
            ),
            exit = shrinkHorizontally(
                animationSpec = tween(750),
                shrinkTowards = Alignment.Start
            )
        ) {
            Column(
                modifier = Modifier.constrainAs(drawer) {
                }
            ) {
                // Delete, search and log-out actions are built from the view model. mainScreen =
                // true is passed so the drawer knows it sits on this screen.
                NavDrawer(
                    // The empty click keeps taps from reaching the pager underneath.
                    Modifier
                        .fillMaxSize()
                        .background(blueGradient())
                        .clickable(onClick = EmptyAction),
                    drawerOpen, navController, DeleteAccount(viewModel), searchText,
                    Search(viewModel), ShowLogOutDialog(viewModel), chooseList, mainScreen = true
                )
            }
        }
    }

    // Choosing an option stores it in ascending and closes the dialog in one step.
    if (ascendingDialogVis.value) {
        AscendingDialog(ascending, {
            ascending.value = it
            ascendingDialogVis.value = false
        })
    }

    // Confirming a sort shows the progress indicator first, so it appears on either branch below.
    if (sortDialogVis.value) {
        SortDialog(sortBy, sortDialogVis, { sort ->
            viewModel.progVis.value = true
            //the sort option is sent without its spaces
            var sortKey = ""
            // The option is split on single spaces and the parts are joined again. A label such as
            // "Market Cap" becomes "MarketCap", and a label without spaces is sent unchanged.
            for (part in sort.split(" ")) {
                sortKey += part
            }
            // Looks for the watchlist whose id matches the selected one. The result is null when
            // the list is null or no id matches.
            val item = viewModel.watchListCurrent.value?.firstOrNull { listItem ->
                listItem.id == viewModel.selectedListId().value
            }
            if (item != null) {
                // A selected watchlist is re-sorted through the update call, using its id and the
                // joined key.
                viewModel.updateWatchlistCurrentApi(item.id, sortKey)
            } else {
                // With no matching watchlist, the current view is cleared and the watchlist is
                // fetched again with the new sort key.
                viewModel.viewWatchlistCurrent().value = null
                viewModel.progVis.value = true
                viewModel.getWatchListCurrent(sortKey) {}
            }
        })
    }

    // A successful delete (any response other than waiting(null)) leaves the start screen as the
    // only entry of the back stack; the response goes back to waiting so this runs once.
    if (viewModel.getDeleteResponse().value != ApiResponse.waiting(null)) {
        // Reset before navigating, so this branch does not fire again on the next recomposition.
        viewModel.getDeleteResponse().value = ApiResponse.waiting(null)
        // popUpTo the graph id with inclusive = true removes every entry below, leaving the start
        // screen alone on the back stack.
        navController.navigate(Screen.StartScreen.route) { popUpTo(navController.graph.id) { inclusive = true } }
    }

    ///delete dialog
    if (viewModel.getDeleteDialogVis().value) {
        // A new JMGDialogs instance is created on every recomposition while the dialog is visible.
        val dialogs = JMGDialogs()
        // The text field starts from the view model's email. Accept only starts the delete and
        // does not hide the dialog, because the delete-response branch above handles a successful
        // result. Cancel just hides the dialog.
        dialogs.DialogWithTextField(
            text1 = "Delete Your Account",
            text2 = "Are you sure you want to delete your account? Enter your email to continue with deleting your account",
            acceptBtnText = "Delete",
            acceptTextColor = Color.Blue,
            enteredText = viewModel.getEmail(),
            textFieldlabel = { Text("Email") },
            textFieldkeyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Email
            ),
            accept = {
                viewModel.deleteAccount {}
            },
            cancel = {
                viewModel.getDeleteDialogVis().value = false
            }
        )
    }
    ////log out dialog
    if (viewModel.getLogOutDialogVis().value) {
        // The trailing lambda is the dismiss action, which only hides the dialog.
        LogOutDialog(logOut = {
            viewModel.signOut {
                // This runs inside the signOut callback, so the dialog stays on screen until
                // sign-out reports back.
                viewModel.getLogOutDialogVis().value = false
                // Reset, so that Settings, which also watches it, does not act on this log-out
                // later; the start screen is left as the only entry of the back stack.
                viewModel.signOutResponse.value = ApiResponse.waiting(null)
                navController.navigate(Screen.StartScreen.route) { popUpTo(navController.graph.id) { inclusive = true } }
            }
        }) {
            viewModel.getLogOutDialogVis().value = false
        }
    }
}

@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class)
@Preview(showBackground = true)
@Composable
fun MainScreenPreview() {
    // Builds MainVM directly rather than through Koin, with an empty search text, no back stack
    // entry, no-op callbacks and settings = true.
    MainScreen(rememberNavController(), rememberScaffoldState(), null,
        MainVM(), remember { mutableStateOf("") },
        remember { mutableStateOf(null) }, {}, {},
        {},settings = true, chooseList = remember { mutableStateOf(false) })
}
