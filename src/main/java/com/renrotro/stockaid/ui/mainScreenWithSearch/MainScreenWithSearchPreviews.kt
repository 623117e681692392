/*
 * Supplies a composable lambda that renders MainScreenWithSearch with every data holder empty and
 * every callback a no-op, so its empty states can be previewed. Each nullable data holder is a
 * remembered MutableState set to null. The search text starts as an empty string and the
 * list-choice flag starts as false. The NavController comes from rememberNavController. All of
 * these go into a single positional call, whose argument order must match MainScreenWithSearch's
 * parameter list.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController

import com.renrotro.stockaid.models.AdsResponse
import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.CurrentMarketDataResponse
import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.models.PopularStocksResponse
import com.renrotro.stockaid.models.RatingX
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.SectorMapResponse
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.models.WatchListCurrent

/**
 * A singleton holder whose lambda is internal, so only code in this module can render it.
 */
object MainScreenWithSearchPreviews {
    // Preview content for MainScreenWithSearch with empty states and no-op callbacks
    internal val emptyMainScreenWithSearch: @Composable () -> Unit = {
        val navController = rememberNavController()

        val sectorMap = remember {
            // The screen gets null here, not an empty SectorMapResponse.
            mutableStateOf<SectorMapResponse?>(null)
        }

        val currentMarketData = remember {
            // Like the sector map, market data starts as null, so the screen gets its no-data case
            // here as well.
            mutableStateOf<CurrentMarketDataResponse?>(null)
        }

        val popularStocks = remember {
            // An explicit type argument is needed here. Without one, mutableStateOf(null) would
            // infer MutableState<Nothing?>, which would not fit the screen's parameter.
            mutableStateOf<PopularStocksResponse?>(null)
        }

        val popularStockClick: (HoldingDetails) -> Unit = {}

        val topGainers = remember {
            // topGainers has its own remember call, so it is a separate state object from
            // topLosers even though both start as null.
            mutableStateOf<TodaysGainersResponse?>(null)
        }

        val topLosers = remember {
            // topGainers and topLosers share the type
            // MutableState<TodaysGainersResponse?>, and several callbacks share (String) -> Unit. Swapping two of
            // them in the positional call below would still compile, so keep the order exactly as
            // it is.
            mutableStateOf<TodaysGainersResponse?>(null)
        }

        val ratings = remember {
            // remember keeps one state object across recompositions. Without it, each
            // recomposition would create a fresh holder and drop any value the screen had written
            // into it.
            mutableStateOf<RenroTroResponse?>(null)
        }

        val headlines = remember {
            // Headlines start as null along with the other feeds, so every content section is
            // empty at once.
            mutableStateOf<HeadlineResponseMainScreen?>(null)
        }

        val setUrl: (String) -> Unit = {}

        val ads = remember {
            // Ads also start as null, so no ad content reaches the screen in this preview.
            mutableStateOf<AdsResponse?>(null)
        }

        val ratingClick: (RatingX) -> Unit = {}

        val mainSearch: (String) -> Unit = {}

        val delete: (String) -> Unit = {}

        val follow: (ArrayList<HoldingDetails>, String) -> Unit = { _, _ -> }

        val watchListCurrent = remember {
            mutableStateOf<WatchListCurrent?>(null)
        }

        val autoFillResponse = remember {
            // This starts as null, so no suggestion list is supplied here. The single-item case is
            // previewed by AutoFillScreenPreviews instead.
            mutableStateOf<AutoFillResponse?>(null)
        }

        val searchText = remember {
            // This holder is non-null String, unlike the other states, so its empty start
            // value is "" rather than null.
            mutableStateOf<String>("")
        }

        val navToDeets: (AutoFillItem) -> Unit = {}

        val navWithCrypto: (AutoFillItem) -> Unit = {}

        val signOut: () -> Unit = {}

        val chooseList = remember {
            // The type is inferred as MutableState<Boolean> from the false literal, so unlike the
            // nullable holders it needs no explicit type argument.
            mutableStateOf(false)
        }

        MainScreenWithSearch(
            navController,
            sectorMap,
            currentMarketData,
            popularStocks,
            popularStockClick,
            topGainers,
            topLosers,
            ratings,
            headlines,
            setUrl,
            ads,
            ratingClick,
            mainSearch,
            delete,
            follow,
            watchListCurrent,
            autoFillResponse,
            searchText,
            navToDeets,
            navWithCrypto,
            signOut,
            chooseList
        )
    }
}
