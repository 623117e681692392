/*
 * A view model for the main search screen that mostly hands calls on to dataManager. The
 * retrieve/get methods start a load, and the matching methods with no prefix return the
 * MutableState that dataManager fills, for the UI to observe. searchCryptoNavToDetails chooses a
 * holding to show in three ways: from the cached watch lists, straight from asset search results
 * for cryptocurrency, or from a second details request for other asset types. Each successful path
 * stores the chosen holding in dataManager and then navigates to the holding details screen.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavHostController

import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.AdsResponse
import com.renrotro.stockaid.models.RenroTroResponse
import com.renrotro.stockaid.models.AutoFillResponse
import com.renrotro.stockaid.models.CurrentMarketDataResponse
import com.renrotro.stockaid.models.HeadlineResponseMainScreen
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.PopularStocksResponse
import com.renrotro.stockaid.models.RatingX
import com.renrotro.stockaid.models.Result
import com.renrotro.stockaid.models.SearchResult
import com.renrotro.stockaid.models.SectorMapResponse
import com.renrotro.stockaid.models.TodaysGainersResponse
import com.renrotro.stockaid.utils.nav.Screen

import org.koin.core.component.KoinComponent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainScreenWithSearchVM : BaseVM(), KoinComponent {
    private val TAG = "MainScreenWithSearchVM"

    /**
     * Holds the autocomplete results for the search field. autofill starts a new search for them.
     */
    fun autoFillResponse(): MutableState<AutoFillResponse?> {
        return dataManager.autoFillResponse()
    }

    /**
     * Asks for the current watch lists as soon as the view model is created, passing "name" with
     * an empty callback. searchCryptoNavToDetails searches dataManager.watchListCurrent, so a
     * symbol can only match a watch list entry once this load has filled that state.
     */
    init {
        dataManager.getWatchListCurrent("name") {}
    }

    fun retrieveSectorMap() {
        dataManager.retrieveSectorMap()
    }
    fun ads(): MutableState<AdsResponse?> {
        return dataManager.ads()
    }
    fun getAds() {
        dataManager.getAds()
    }
    fun getHeadlines() {
        dataManager.updateMainScreenHeadlines()
    }

    fun mainScreenHeadlines(): MutableState<HeadlineResponseMainScreen?> {
        return dataManager.mainScreenHeadlines()
    }

    fun sectorMap(): MutableState<SectorMapResponse?> {
        return dataManager.sectorMap()
    }
    fun retrieveCurrentMarketData() {
        dataManager.retrieveCurrentMarketData()
    }

    fun currentMarketData(): MutableState<CurrentMarketDataResponse?> {
        return dataManager.currentMarketData()
    }

    fun retrievePopularStocks() {
        dataManager.retrievePopularStocks()
    }

    fun popularStocks(): MutableState<PopularStocksResponse?> {
        return dataManager.popularStocks()
    }

    /**
     * Converts consensusRatingScore to a Float before the holding is stored. A String becomes 0f,
     * and a Double or Int is converted, so Int 4 becomes 4.0f. Any other type, such as a Float, is
     * left as it is. If hold is null, every check fails and a Holding with null details is stored.
     * The wrapper always starts with an empty headlines list.
     */
    fun sendSelectedHoldingToManager(hold: HoldingDetails?) {
        if (hold?.consensusRatingScore is String) {
            hold.consensusRatingScore = 0f
        }
        if (hold?.consensusRatingScore is Double) {
            hold.consensusRatingScore = (hold.consensusRatingScore as Double).toFloat()
        }
        if (hold?.consensusRatingScore is Int) {
            hold.consensusRatingScore = (hold.consensusRatingScore as Int).toFloat()
        }
        val holding = Holding(ArrayList(), hold)
        dataManager.setHoldingSelected(holding)
    }

    fun topGainers(): MutableState<TodaysGainersResponse?> {
        return dataManager.topGainers()
    }
    fun retrieveTopGainers() {
        dataManager.retrieveTopGainers()
    }

    fun topLosers(): MutableState<TodaysGainersResponse?> {
        return dataManager.topLosers()
    }
    fun retrieveTopLosers() {
        dataManager.retrieveTopLosers()
    }

    fun ratings(): MutableState<RenroTroResponse?> {
        return dataManager.ratings()
    }
    fun retrieveRatings() {
        dataManager.retrieveRatings()
    }

    /**
     * Selects the holding by prefix and symbol and navigates right after that call returns.
     */
    fun navToDetails(prefix: String, symbol: String, navController: NavController) {
        dataManager.setHoldingSelectedFromRating(prefix, symbol)
        navController.navigate(Screen.HoldingDetailsScreen.route)
    }

    fun ratingHoldingDetails(rating: RatingX, navController: NavController) {
        dataManager.setHoldingSelectedFromRating(rating.prefix, rating.symbol)
        navController.navigate(Screen.HoldingDetailsScreen.route)
    }

    /**
     * Passes the typed query to dataManager.mainSearch. The returned suggestions are read through
     * autoFillResponse().
     */
    fun autofill(query: String) {
        dataManager.mainSearch(query)
    }

    /**
     * Makes one add call per holding, in list order, and an empty list makes no calls. holdingType
     * is passed on as the asset type.
     */
    fun followStocks(holdings: ArrayList<HoldingDetails>, listId: String, holdingType: String) {
        for (details in holdings) {
            dataManager.addHoldingToList(
                holding = details,
                listId = listId,
                holdingType = holdingType
            )
        }
    }
    /**
     * Returns the shared search field text from dataManager, so any screen using that state sees
     * the same text.
     */
    fun searchText(): MutableState<String> {
        return dataManager.searchText()
    }

    fun searchCryptoNavToDetails(
        nav: NavHostController,
        symbol: String?,
        type: String
    ) {
        // Clears the old selection first. If a search or details request below fails, or returns
        // nothing usable, holdingSelected stays null and no navigation happens.
        dataManager.holdingSelected.value = null
        // Compares symbols without regard to case and takes the first match found across all watch
        // lists. If the watch list state is null, or symbol is null, the result is null and the
        // method falls through to the network search.
        var existsInWatchLists = dataManager.watchListCurrent.value?.firstNotNullOfOrNull { wl ->
            wl.holdings.find {
                it.symbol.lowercase() == symbol?.lowercase()
            }
        }
        if (existsInWatchLists != null) {
            sendSelectedHoldingToManager(existsInWatchLists)
            nav.navigate(Screen.HoldingDetailsScreen.route)
        } else {
            // With no token the header is "Bearer " followed by nothing. A null symbol is sent as
            // an empty query.
            api.searchAssets(
                token = "Bearer ${dataManager.token.value ?: ""}",
                assettype = type,
                query = symbol ?: "",
            ).enqueue(object : Callback<SearchResult> {
                override fun onResponse(call: Call<SearchResult>, response: Response<SearchResult>) {
                    if (response.isSuccessful) {
                        // Goes on only when the body is present and has at least one result. An
                        // empty result list ends the flow silently.
                        if (response.body()?.results?.isNotEmpty() == true && response.body() != null) {

                            // Prefers an exact case-insensitive symbol match and otherwise uses
                            // the first result. For example, for the query "btc" with results
                            // "BTCUSD" and "BTC", this picks "BTC". If neither symbol matches, it
                            // falls back to "BTCUSD".
                            var res: Result? =
                                response.body()?.results?.find { it.symbol.lowercase() == symbol?.lowercase() }
                            Log.e(TAG, "res = ${res?.symbol}")
                            if (res == null) {
                                res = response.body()?.results?.get(0)
                            }

                            Log.e(TAG, "res = ${res?.symbol}")
                            // Builds details only from the search result. Missing fields become
                            // empty strings or 0f, and the rating score starts at 0f.
                            val holding = HoldingDetails(
                                prefix = res?.prefix ?: "",
                                id = res?.id ?: "",
                                currentPrice = res?.currentPrice ?: 0f,
                                consensusRatingScore = 0f,
                                name = res?.name ?: "",
                                currency = res?.currency ?: "",
                                symbol = res?.symbol ?: ""
                            )
                            if (holding.consensusRatingScore is String) {
                                holding.consensusRatingScore = 0f
                            }
                            if (holding.consensusRatingScore is Double) {
                                holding.consensusRatingScore = (holding.consensusRatingScore as Double).toFloat()
                            }
                            if (holding.consensusRatingScore is Int) {
                                holding.consensusRatingScore = (holding.consensusRatingScore as Int).toFloat()
                            }
                            val foundHolding = Holding(
                                holding = holding,
                                headlines = ArrayList()
                            )

                            // For cryptocurrency, the search data is stored as is. Other asset
                            // types need a second request for full details, using the prefix and
                            // symbol of the chosen result.
                            if (type == "cryptocurrency") {
                                dataManager.setHoldingSelected(foundHolding)
                                nav.navigate(Screen.HoldingDetailsScreen.route)

                            } else {
                                api.getDeets(
                                    token = "Bearer ${dataManager.token.value ?: ""}",
                                    prefix = foundHolding.holding?.prefix ?: "",
                                    symbol = foundHolding.holding?.symbol ?: ""
                                ).enqueue(object : Callback<Holding> {
                                    override fun onResponse(
                                        call: Call<Holding>,
                                        response: Response<Holding>
                                    ) {
                                        // A response that is unsuccessful or has no body does
                                        // nothing, so the user stays on the current screen.
                                        if (response.isSuccessful && response.body() != null) {
                                            // Overwrites the id in the fetched details with the id
                                            // of the search result before the holding is stored.
                                            response.body()?.holding?.id = res?.id ?: ""
                                            dataManager.setHoldingSelected(response.body())
                                            nav.navigate(Screen.HoldingDetailsScreen.route)
                                            Log.e(TAG, "resp succ = ${response.body()}")
                                        }
                                    }

                                    // A failed details request is only logged. It sets no
                                    // selection and does not navigate.
                                    override fun onFailure(call: Call<Holding>, t: Throwable) {
                                        Log.e(TAG, "get details error = ${t.localizedMessage}")
                                    }
                                })
                            }
                        }
                    }
                }

                // A failed search is only logged, under the tag "AddHoldingVM" rather than TAG.
                // The message falls back to toString() when the throwable has no localized
                // message.
                override fun onFailure(call: Call<SearchResult>, t: Throwable) {
                    Log.e("AddHoldingVM", t.localizedMessage ?: t.toString())

                }
            })
        }
    }

    /**
     * Returns the state that says whether to show the review prompt. userTookAction passes on
     * whether the user acted on it.
     */
    fun showReview(): MutableState<Boolean> {
        return dataManager.showReview()
    }

    fun userTookAction(tookAction: Boolean) {
        dataManager.userTookAction(tookAction)
    }

}
