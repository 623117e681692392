package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController

import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.RatingX

/**
 * Every state starts empty (null, an empty string or false) and every callback does nothing, so
 * the screen renders with no data and no effects.
 */
object ComposableSingletonsMainScreenWithSearchKt {
    // Preview content for MainScreenWithSearch with empty states and no-op callbacks
    internal val lambda1: @Composable () -> Unit = {
        val navController = rememberNavController()

        val autoFillData = remember {
            // The screen gets null here, not an empty AutoFillResponse.
            mutableStateOf<AutoFillResponse?>(null)
        }

        val holdingsData = remember {
            mutableStateOf<List<HoldingDetails>?>(null)
        }

        val watchlistData = remember {
            mutableStateOf<List<HoldingDetails>?>(null)
        }

        val callUpdateChartEntries: (HoldingDetails) -> Unit = {}

        val newsDataState = remember {
            mutableStateOf<RatingX?>(null)
        }

        val stockTickerData = remember {
            // stockTickerData, companyData, logoUrl and tickerQuery share the type
            // MutableState<String?>, and several callbacks share (String) -> Unit. Swapping two of
            // them in the positional call below would still compile, so keep the order exactly as
            // it is.
            mutableStateOf<String?>(null)
        }

        val companyData = remember {
            mutableStateOf<String?>(null)
        }

        val logoUrl = remember {
            mutableStateOf<String?>(null)
        }

        val updateSelectedStockTickerAction: (String) -> Unit = {}

        val tickerQuery = remember {
            mutableStateOf<String?>(null)
        }

        val updateNewsFromComponentsAction: (RatingX) -> Unit = {}

        val updateQueryAction: (String) -> Unit = {}

        val onFavoritesClickAction: (String) -> Unit = {}

        val updateHoldingsAction: (ArrayList<HoldingDetails>, String) -> Unit = { _, _ -> }

        val selectedHolding = remember {
            mutableStateOf<HoldingDetails?>(null)
        }

        val selectedItem = remember {
            mutableStateOf<AutoFillItem?>(null)
        }

        val onTickerSymbolUpdate = remember {
            // This holder is non-null String, unlike the other text states, so its empty start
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
