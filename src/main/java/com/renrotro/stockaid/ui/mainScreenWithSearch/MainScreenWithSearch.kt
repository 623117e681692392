/*
 * Builds the home screen in Compose: a search bar above either a list of search suggestions or a
 * scrolling feed of market sections, with a navigation drawer that slides in over both. The caller
 * owns every data holder as a MutableState and every action as a lambda. This function itself
 * writes directly only to searchText and autoFillResponse. Local remembered flags drive the
 * see-more toggles, follow mode, the watchlist dialog, the log-out dialog and the drawer.
 * Following stocks needs a set order: turn on follow mode with the Popular Stocks button, pick
 * stocks, press the button again to open the watchlist dialog, then press ADD.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.renrotro.stockaid.models.AdsResponse
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.CurrentMarketDataResponse
import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.PopularStocksResponse
import com.renrotro.stockaid.models.RatingX
import com.renrotro.stockaid.models.SectorMapResponse
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.models.WatchListCurrent
import com.renrotro.stockaid.models.WatchListCurrentItem
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.MainScreenBaseWithShadow
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.SearchTopBar
import com.renrotro.stockaid.ui.mainScreenWithSearch.componants.TickerRow
import com.renrotro.stockaid.ui.navDrawer.LogOutDialog
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient
import com.renrotro.stockaid.ui.theme.oswald
import com.renrotro.stockaid.ui.theme.ui.advertisement.AdvertisementView
import com.renrotro.stockaid.ui.theme.ui.statistics.componants.StatisticsHeaderRow
import com.renrotro.stockaid.R

/**
 * Most parameters arrive as MutableState so that the caller's network results recompose this
 * screen when they land, and a null value means nothing has loaded yet. The lambdas hand clicks
 * and searches back to the caller. chooseList is only passed on to the drawer.
 */
@Composable
fun MainScreenWithSearch(
    navController: NavController,
    sectorMap: MutableState<SectorMapResponse?>,
    currentMarketData: MutableState<CurrentMarketDataResponse?>,
    popularStocks: MutableState<PopularStocksResponse?>,
    popularStockClick: (HoldingDetails) -> Unit,
    topGainers: MutableState<TodaysGainersResponse?>,
    topLosers: MutableState<TodaysGainersResponse?>,
    ratings: MutableState<RenroTroResponse?>,
    headlines: MutableState<HeadlineResponseMainScreen?>,
    setUrl: (String) -> Unit,
    ads: MutableState<AdsResponse?>,
    ratingClick: (RatingX) -> Unit,
    mainSearch: (String) -> Unit,
    delete: (String) -> Unit,
    follow: (ArrayList<HoldingDetails>, String) -> Unit,
    watchListCurrent: MutableState<WatchListCurrent?>,
    autoFillResponse: MutableState<AutoFillResponse?>,
    searchText: MutableState<String>,
    navToDeets: (AutoFillItem) -> Unit,
    navWithCrypto: (AutoFillItem) -> Unit,
    signOut: () -> Unit,
    chooseList: MutableState<Boolean>
) {

    // context is used by the follow action, which can show a Toast when no watchlist is chosen.
    val context = LocalContext.current
    // The safe cast gives null when the composition is not hosted directly by an Activity, so
    // finish() below is called through ?. and does nothing in that case.
    val activity = (LocalContext.current as? Activity)

    // The scroll state is remembered at the top level rather than inside the feed, so the feed
    // keeps its scroll position while the suggestion list temporarily replaces it.
    val scrollState = rememberScrollState()
    val drawerOpen = remember {
        mutableStateOf(false)
    }
    // Each of these four flags belongs to one section: true shows its full list, and the same flag
    // picks the button label, for example "SEE LESS" versus "SEE ALL ANALYST RATINGS".
    val popularFullList = remember {
        mutableStateOf(false)
    }
    val analystRatingFullList = remember {
        mutableStateOf(false)
    }
    val topGainersFullList = remember {
        mutableStateOf(false)
    }
    val topLosersFullList = remember {
        mutableStateOf(false)
    }

    // The stocks picked while follow mode is on. It is a snapshot list, so adding or removing
    // picks recomposes its readers: the Popular Stocks list, the button check and the ADD action.
    val followList = remember {
        mutableStateListOf<HoldingDetails>()
    }

    // followStocks and followStocksText are kept in step: the button sets "FOLLOWING" when the
    // flag turns true and "FOLLOW STOCKS" when it turns false. The ADD action resets both.
    val followStocks = remember {
        mutableStateOf(
            false
        )
    }
    val followStocksText = remember {
        mutableStateOf("FOLLOW STOCKS")
    }
    // Shows the watchlist chooser. It is set only from the Popular Stocks button, and only when
    // follow mode is on and at least one stock is picked.
    val followDialog =
        remember {
            mutableStateOf(
                false
            )
        }

    // The watchlist picked in the dialog. The same state goes to the list builder, which marks and
    // sets it, and to the ADD action, which reads its id.
    val listSelected =
        remember {
            mutableStateOf<WatchListCurrentItem?>(
                null
            )
        }

    // The controller can be null when no keyboard controller is available, hence the ?. where it
    // is used.
    val controller =
        LocalSoftwareKeyboardController
            .current

    // Set to true by the drawer's last callback. LogOutDialog gets signOut as its confirm action
    // and a close action that sets this flag back to false.
    val logOutVis = remember {
        mutableStateOf(
            false
        )
    }

    // Drawn before the main layout. Because a Dialog opens in its own window, it still appears
    // above the screen.
    if (logOutVis.value) {
        LogOutDialog({ signOut() }) {
            logOutVis.value =
                false
        }
    }

    // The dialog is 250 dp high. The watchlist list takes 150 dp of that, leaving room for the
    // title and the button row.
    if (followDialog.value) {
        Dialog(
            onDismissRequest = {
                followDialog.value =
                    false
            },
        ) {
            Column(
                Modifier
                    .height(250.dp)
                    .background(
                        MaterialTheme.colors.onPrimary,
                        RoundedCornerShape(10.dp)
                    ),
            ) {
                Text(
                    "Choose Watchlist",
                    Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontFamily = oswald
                    )
                )

                LazyColumn(
                    modifier = Modifier.height(
                        150.dp
                    ),
                    content = WatchListItemsBuilder(watchListCurrent, listSelected)
                )

                // Cancel only hides the dialog. Picks, follow mode and the chosen watchlist all
                // stay, so reopening the dialog shows the same state.
                Row(
                    Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Cancel",
                        modifier = Modifier
                            .background(
                                blueGradient()
                            )
                            .padding(12.dp)
                            .width(
                                100.dp
                            )
                            .clickable {
                                followDialog
                                    .value =
                                    false
                            },
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.h1.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                    Text(
                        "ADD",
                        modifier = Modifier
                            .background(
                                blueGradient()
                            )
                            .padding(12.dp)
                            .width(
                                100.dp
                            )
                            .clickable(
                                // Sends the picks to the chosen watchlist's id, then resets follow
                                // mode, its label and the picks. listSelected is left as it is, so
                                // the same watchlist stays highlighted the next time the dialog
                                // opens. With no watchlist chosen, only a Toast shows.
                                onClick = FollowSelectedAction(followList, follow, context, listSelected, followStocksText, followStocks, followDialog)
                            ),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MaterialTheme.typography.h1.fontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

        }
    }

    // The effect is keyed on Unit but sits inside the if. It leaves composition when the drawer
    // closes and starts again on the next open, so the keyboard is hidden once each time the
    // drawer opens.
    if (drawerOpen.value) {
        LaunchedEffect(
            key1 = Unit
        ) {
            controller
                ?.hide()
        }
    }

    // Enabled only while the drawer is open or a search is entered: back first closes the drawer,
    // then clears a non-empty search and its suggestions. Otherwise back goes to the navigation.
    BackHandler(
        enabled = drawerOpen.value || searchText.value.isNotEmpty()
    ) {
        // The drawer is checked first, so with the drawer open and a search typed, the first back
        // press only closes the drawer and the second clears the search.
        if (drawerOpen.value) {
            drawerOpen.value =
                false
        } else if (searchText.value.length > 0) {
            searchText.value =
                ""
            // Clearing the suggestions as well as the text makes the feed show at once, because
            // the branch below tests the suggestion results.
            autoFillResponse.value =
                null
        } else {
            activity?.finish()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Both children are given empty constraint blocks, so both start at the layout's top-left
        // corner. The drawer is declared after the feed column and so is drawn over it.
        val (topBar, content) = createRefs()


        // An empty search clears the suggestions
        if (searchText.value.length == 0) {
            autoFillResponse.value =
                null
        }


        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colors.background
                )
                .constrainAs(
                    topBar
                ) {
                }
        ) {
            Column(
                modifier = Modifier.background(
                    MaterialTheme.colors.background
                )
            ) {
                Row(
                    modifier = Modifier.background(
                        blueGradient()
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The trailing lambda forwards the text to mainSearch. What triggers it is
                    // decided inside SearchTopBar.
                    SearchTopBar(
                        drawerOpen,
                        searchText
                    ) { text ->
                        mainSearch(
                            text
                        )
                    }
                }

                // The suggestion list replaces the whole feed only when results is non-null and
                // non-empty. A null response, null results or an empty list all fall through to
                // the feed.
                if (autoFillResponse.value?.results?.isNotEmpty() == true) {
                    AutoFillScreen(
                        autoFillResponse,
                        navController,
                        { setUrl(it) },
                        { navToDeets(it) },
                        { navWithCrypto(it) }
                    )
                } else {
                    Column(
                        modifier = Modifier
                            .verticalScroll(
                                scrollState
                            )
                    ) {
                        // Remembered inside the else branch, so it resets to false whenever the
                        // suggestion list replaces the feed. After a search, the news section
                        // starts collapsed again.
                        val allNews =
                            remember {
                                mutableStateOf(
                                    false
                                )
                            }

                        // Ticker
                        TickerRow(currentMarketData)

                        // Latest Stock Market News
                        Spacer(
                            Modifier
                                .height(
                                    4.dp
                                )
                                .fillMaxWidth()
                        )
                        // The news section's button label is fixed and it passes null for the
                        // icon, unlike the other sections, whose labels follow their toggles.
                        MainScreenBaseWithShadow(
                            "Latest Stock Market News",
                            "SEE MORE NEWS",
                            {
                                HeadlinesColumn(
                                    headlines,
                                    allNews,
                                    setUrl,
                                    navController
                                )
                            },
                            null,
                            blueGradient()
                        ) { url ->
                            // The first press shows every headline; later presses open the full
                            // news page. The argument (the section title) is not used.
                            HeadlineClickHandler(headlines, setUrl, navController, allNews)(url)
                        }

                        // Sector Performance
                        StatisticsHeaderRow(
                            "Sector Performance",
                            blueGradient()
                        )
                        // The image URL is null until sectorMap loads, and the painter is built
                        // from whatever the current value is. The height is fixed at 400 dp with
                        // Fit scaling, so the image scales to fit inside the box without cropping.
                        Image(
                            painter = rememberAsyncImagePainter(
                                sectorMap.value?.imageUrl
                            ),
                            contentDescription =
                                null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    400.dp
                                ),
                            contentScale =
                                ContentScale.Fit
                        )

                        // Advertisement
                        AdvertisementView(
                            ads
                        ) { url ->
                            NavigateToWebView(setUrl, navController)(url)
                        }

                        // Popular Stocks
                        MainScreenBaseWithShadow(
                            "Popular Stocks",
                            followStocksText.value,
                            {
                                // The label shown on the button comes from followStocksText, not
                                // from a see-more flag. The pencil icon marks this section's
                                // button as the follow-mode switch.
                                PopularStocksList(
                                    popularStocks,
                                    popularFullList,
                                    followList,
                                    followStocks
                                ) { details ->
                                    popularStockClick(
                                        details
                                    )
                                }
                            },
                            R.drawable.pencil_icon,
                            blueGradient()
                        ) {
                            // The button does one of three things. If follow mode is off, it turns
                            // follow mode on and shows "FOLLOWING". If follow mode is on with no
                            // picks, it turns follow mode off and shows "FOLLOW STOCKS". If follow
                            // mode is on with, say, two picks, it opens the watchlist dialog and
                            // leaves follow mode as it is.
                            if (followStocks.value && followList.isNotEmpty()) {
                                followDialog
                                    .value =
                                    true
                            } else {
                                followStocks
                                    .value =
                                    !followStocks.value
                                followStocksText
                                    .value =
                                    if (followStocks.value) "FOLLOWING" else "FOLLOW STOCKS"
                            }
                        }

                        // Analyst Ratings
                        MainScreenBaseWithShadow(
                            "Analyst Ratings",
                            if (analystRatingFullList.value) "SEE LESS" else "SEE ALL ANALYST RATINGS",
                            {
                                // Unlike the gainers and losers columns, this column also gets
                                // setUrl and the NavController, so it can open a web page itself.
                                AnalystRatingColumn(
                                    ratings,
                                    analystRatingFullList,
                                    setUrl,
                                    navController
                                ) { rating ->
                                    ratingClick(
                                        rating
                                    )
                                }
                            },
                            R.drawable.eye,
                            blueGradient()
                        ) {
                            // Pressing the button flips the flag, which both expands the list and
                            // switches the label to "SEE LESS". A second press collapses it again.
                            analystRatingFullList.value =
                                !analystRatingFullList.value
                        }

                        // Advertisement
                        AdvertisementView(
                            ads
                        ) { url ->
                            NavigateToWebView(setUrl, navController)(url)
                        }

                        // Todays Top Gainers
                        MainScreenBaseWithShadow(
                            "Today's Top Gainers",
                            if (topGainersFullList.value) "SEE LESS" else "SEE MORE TOP GAINERS",
                            {
                                // The same column composable serves both gainers and losers, each
                                // with its own data and its own expand flag. A tap in either one
                                // goes to popularStockClick, just like a tap in Popular Stocks.
                                TodaysTopColumn(
                                    topGainers,
                                    topGainersFullList
                                ) { details ->
                                    popularStockClick(
                                        details
                                    )
                                }
                            },
                            R.drawable.eye,
                            blueGradient()
                        ) {
                            topGainersFullList.value =
                                !topGainersFullList.value
                        }

                        // Advertisement
                        AdvertisementView(
                            ads
                        ) { url ->
                            NavigateToWebView(setUrl, navController)(url)
                        }

                        // Todays Top Losers
                        MainScreenBaseWithShadow(
                            "Today's Top Losers",
                            if (topLosersFullList.value) "SEE LESS" else "SEE MORE TOP LOSERS",
                            {
                                TodaysTopColumn(
                                    topLosers,
                                    topLosersFullList
                                ) { details ->
                                    popularStockClick(
                                        details
                                    )
                                }
                            },
                            R.drawable.eye,
                            blueGradient()
                        ) {
                            topLosersFullList.value =
                                !topLosersFullList.value
                        }
                    }
                }
            }
        }

        // The drawer grows out from the start edge over 750 ms when it opens and shrinks back
        // toward that edge over the same time when it closes.
        AnimatedVisibility(
            drawerOpen.value,
            modifier =
                Modifier
                    .constrainAs(
                        content
                    ) {
                    },
            enter =
                expandHorizontally(
                    tween(
                        750
                    ),
                    Alignment.Start
                ),
            exit =
                shrinkHorizontally(
                    tween(
                        750
                    ),
                    Alignment.Start
                )
        ) {
            // The drawer gets searchText and mainSearch, so it can start a search of its own, and
            // drawerOpen, so it can close itself. Its trailing callback only raises the log-out
            // dialog; the dialog's confirm action is what calls signOut.
            NavigationDrawerScreen(
                drawerOpen,
                navController,
                delete,
                searchText,
                mainSearch,
                chooseList
            ) {
                logOutVis.value =
                    true
            }
        }
    }
}

/**
 * Preview that passes arguments by position in parameter order. Every data holder is null, the
 * search text is empty and every action does nothing, so it shows the layout with nothing loaded.
 */
@Composable
@Preview
fun MainScreenWithSearchPrev() {
    AndroidTheme(
        darkTheme = false
    ) {
        // The NavController is built from the preview's context, which is enough for composing the
        // screen.
        MainScreenWithSearch(
            navController = NavController(
                LocalContext.current
            ),
            mutableStateOf(
                null
            ),
            mutableStateOf(
                null
            ),
            mutableStateOf(
                null
            ),
            {
            },
            mutableStateOf(
                null
            ),
            mutableStateOf(
                null
            ),
            mutableStateOf(
                null
            ),
            mutableStateOf(
                null
            ),
            {},
            mutableStateOf(
                null
            ),
            {
            },
            {},
            {
            },
            { _, _ ->
            },
            mutableStateOf(
                null
            ),
            mutableStateOf(
                null
            ),
            mutableStateOf(
                ""
            ),
            {},
            {},
            {},
            mutableStateOf(
                false
            )
        )
    }
}
