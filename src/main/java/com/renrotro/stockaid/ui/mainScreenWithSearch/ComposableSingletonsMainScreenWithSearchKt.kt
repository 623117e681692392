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
 * Every state starts empty (null, an empty string or false) and every callback does nothing, so
 * the screen renders with no data and no effects.
 */
object ComposableSingletonsMainScreenWithSearchKt {
    // Preview content for MainScreenWithSearch with empty states and no-op callbacks
    internal val lambda1: @Composable () -> Unit = {
        val navController = rememberNavController()

        val autoFillData = remember {
            // The screen gets null here, not an empty SectorMapResponse.
            mutableStateOf<SectorMapResponse?>(null)
        }

        val holdingsData = remember {
            mutableStateOf<CurrentMarketDataResponse?>(null)
        }

        val watchlistData = remember {
            mutableStateOf<PopularStocksResponse?>(null)
        }

        val callUpdateChartEntries: (HoldingDetails) -> Unit = {}

        val newsDataState = remember {
            mutableStateOf<TodaysGainersResponse?>(null)
        }

        val stockTickerData = remember {
            // newsDataState and stockTickerData share the type
            // MutableState<TodaysGainersResponse?>, and several callbacks share (String) -> Unit. Swapping two of
            // them in the positional call below would still compile, so keep the order exactly as
            // it is.
            mutableStateOf<TodaysGainersResponse?>(null)
        }

        val companyData = remember {
            mutableStateOf<RenroTroResponse?>(null)
        }

        val logoUrl = remember {
            mutableStateOf<HeadlineResponseMainScreen?>(null)
        }

        val updateSelectedStockTickerAction: (String) -> Unit = {}

        val tickerQuery = remember {
            mutableStateOf<AdsResponse?>(null)
        }

        val updateNewsFromComponentsAction: (RatingX) -> Unit = {}

        val updateQueryAction: (String) -> Unit = {}

        val onFavoritesClickAction: (String) -> Unit = {}

        val updateHoldingsAction: (ArrayList<HoldingDetails>, String) -> Unit = { _, _ -> }

        val selectedHolding = remember {
            mutableStateOf<WatchListCurrent?>(null)
        }

        val selectedItem = remember {
            mutableStateOf<AutoFillResponse?>(null)
        }

        val onTickerSymbolUpdate = remember {
            // This holder is non-null String, unlike the other states, so its empty start
            // value is "" rather than null.
            mutableStateOf<String>("")
        }

        val onAutoFillItemSelectAction: (AutoFillItem) -> Unit = {}

        val populateFlowAction: (AutoFillItem) -> Unit = {}

        val clearHoldingsAction: () -> Unit = {}

        val resetResultsAction = remember {
            mutableStateOf(false)
        }

        MainScreenWithSearch(
            navController,
            autoFillData,
            holdingsData,
            watchlistData,
            callUpdateChartEntries,
            newsDataState,
            stockTickerData,
            companyData,
            logoUrl,
            updateSelectedStockTickerAction,
            tickerQuery,
            updateNewsFromComponentsAction,
            updateQueryAction,
            onFavoritesClickAction,
            updateHoldingsAction,
            selectedHolding,
            selectedItem,
            onTickerSymbolUpdate,
            onAutoFillItemSelectAction,
            populateFlowAction,
            clearHoldingsAction,
            resetResultsAction
        )
    }
}
