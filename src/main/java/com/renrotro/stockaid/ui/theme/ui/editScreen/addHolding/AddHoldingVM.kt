/*
 * Compose state and Retrofit calls for adding holdings to a watchlist, either one selected holding
 * or a batch of items. searchAssets fills the search results, or in update mode looks up an id for
 * the data manager's current holding. getDeets, which falls back to getCryptoIdea, builds
 * holdingSelected and prefills costBasis. addHoldingToList posts holdingSelected and refreshes the
 * watchlist through dataManager, while sendSelectedList posts every item in holdingListSelected
 * and combines their replies. Every request is enqueued, so state changes only inside callbacks,
 * and selectedList must be set before either send method because its id is forced non-null.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.AddHoldingObject
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.Idea
import com.renrotro.stockaid.models.SearchResult
import com.renrotro.stockaid.models.WatchList
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM
import com.renrotro.stockaid.utils.emptyHolding
import com.renrotro.stockaid.utils.toDollars
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiService
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddHoldingVM : BaseVM() {

    val TAG = "AddHoldingVM"

    /**
     * Filled only by searchAssets calls made with updateSelectedHolding false.
     */
    val searchResult = mutableStateOf<SearchResult?>(null)
    /**
     * Set by getDeets or getCryptoIdea with the caller's id and a name, prefix and symbol from the
     * reply, and cleared after a successful addHoldingToList.
     */
    val holdingSelected = mutableStateOf<HoldingDetails?>(null)
    /**
     * Starts as waiting(false); each reply of addHoldingToList and of every batch item overwrites
     * it.
     */
    val addResponse: MutableState<ApiResponse<Boolean>> =
        mutableStateOf<ApiResponse<Boolean>>(ApiResponse.waiting(false))

    /**
     * Receives every searchAssets reply body, whichever mode the search ran in, and is null when
     * the reply had no body.
     */
    val searchResultUpdate = mutableStateOf<SearchResult?>(null)


    val typeList = arrayListOf<String>("Stock/ETF", "Cryptocurrency", "Mutual Fund", "Manual Asset")

    val selectedList = mutableStateOf<WatchListItem?>(null)

    /**
     * holdingTypeSelected is the display label, while holdingSendType is what addHoldingToList
     * sends as the asset type; getCryptoIdea changes only the label.
     */
    val holdingTypeSelected = mutableStateOf("Stock/ETF")
    val holdingSendType = mutableStateOf("stocketf")

    val ideaAdded = mutableStateOf(false)
    val costBasis = mutableStateOf("")

    val searchResultHolding = mutableStateOf<SearchResult?>(null)

    /**
     * Read through dataManager on each access, so it always reflects the manager's current
     * watchlist state.
     */
    val watchListFromManager: MutableState<WatchList?>
        get() = dataManager.getWatchlistFromManager()

    /**
     * The success path of addHoldingToList clears this shared state to null.
     */
    fun idea(): MutableState<Idea?> {
        return dataManager.ideaSelected()
    }


    /**
     * The token is "Bearer " plus dataManager's token, or "Bearer " alone when that token is null.
     */
    fun searchAssets(assetType: String, query: String, updateSelectedHolding: Boolean) {
        api.searchAssets(
            token = "Bearer ${dataManager.token.value ?: ""}",
            query = query,
            assettype = assetType
        )
            .enqueue(object : Callback<SearchResult> {
                override fun onResponse(call: Call<SearchResult>, response: Response<SearchResult>) {
                    Log.e("AddHoldingVMSearch", (searchResult.value.toString()))
                    searchResultUpdate.value = response.body()
                    if (updateSelectedHolding) {
                        // When the data manager's holding matches no result, or the results are
                        // null, searchHoldingId keeps its earlier value; with several matches the
                        // last one wins.
                        if (searchResultUpdate.value?.results != null) {
                            for (result in searchResultUpdate.value!!.results!!) {
                                if (result.prefix == dataManager.holdingSelected.value?.holding?.prefix
                                    && result.symbol == dataManager.holdingSelected.value?.holding?.symbol
                                ) {
                                    searchHoldingId = result.id
                                }
                            }
                        }
                    } else {
                        searchResult.value = response.body()
                    }

                }

                // A failed search changes no state, so searchResult and searchHoldingId keep their
                // previous values.
                override fun onFailure(call: Call<SearchResult>, t: Throwable) {
                    Log.e(TAG, t.localizedMessage ?: t.toString())
                }
            })
    }

    var called = 0

    /**
     * Written by searchAssets in update mode and read once by addHoldingToList, which then resets
     * it to null.
     */
    var searchHoldingId: String? = null

    /**
     * Searches cryptocurrencies and builds holdingSelected from only the first result, keeping the
     * caller's id. An unsuccessful reply, a null body or empty results leave all state unchanged,
     * and onFailure does nothing.
     */
    fun getCryptoIdea(query: String, id: String) {


        api.searchAssets(
            token = "Bearer ${dataManager.token.value ?: ""}",
            assettype = "cryptocurrency",
            query = query
        )
            .enqueue(object : Callback<SearchResult> {
                override fun onResponse(call: Call<SearchResult>, response: Response<SearchResult>) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            if (response.body()!!.results != null && response.body()!!.results!!.isNotEmpty()) {
                                // Only the label changes here; holdingSendType keeps whatever
                                // value it had, so the type that gets sent is unaffected.
                                holdingTypeSelected.value = "Cryptocurrency"
                                val holding = emptyHolding()
                                holding.id = id
                                holding.name = response.body()!!.results?.get(0)?.name ?: ""
                                holding.prefix = response.body()!!.results?.get(0)?.prefix ?: ""
                                holding.symbol = response.body()!!.results?.get(0)?.symbol ?: ""
                                Log.e(TAG, "price = ${response.body()!!.results?.get(0)?.currentPrice}")
                                costBasis.value = response.body()!!.results?.get(0)?.currentPrice?.toDollars() ?: ""
                                Log.e(TAG, "price = ${costBasis.value}")
                                holdingSelected.value = holding
                            }


                        }
                    }
                }

                override fun onFailure(call: Call<SearchResult>, t: Throwable) {

                }
            })
    }

    /**
     * Fetches details for prefix and symbol and builds holdingSelected from the reply, but the id
     * always comes from the caller rather than from the reply.
     */
    fun getDeets(prefix: String, symbol: String, id: String) {
        api.getDeets(
            token = "Bearer ${dataManager.token.value ?: ""}",

            prefix = prefix,
            symbol = symbol
        )
            .enqueue(object : Callback<Holding> {
                override fun onResponse(call: Call<Holding>, response: Response<Holding>) {
                    if (response.body() != null) {
                        val holding = emptyHolding()
                        holding.id = id
                        holding.name = response.body()?.holding?.name ?: ""
                        holding.prefix = response.body()?.holding?.prefix ?: ""
                        holding.symbol = response.body()?.holding?.symbol ?: ""
                        Log.e(
                            TAG,
                            "price = ${response.body()?.holding?.currentPrice}"
                        )
                        costBasis.value = response.body()?.holding?.currentPrice?.toDollars() ?: ""
                        Log.e(TAG, "price = ${costBasis.value}")
                        holdingSelected.value = holding

                    } else {
                        // Retrofit gives a null body for unsuccessful replies as well as for empty
                        // ones, so both cases retry as a cryptocurrency search that uses the
                        // symbol as the query.
                        getCryptoIdea(symbol, id)
                    }
                    Log.e(
                        TAG,
                        "get deets response = ${Gson().toJson(response.body()?.holding.toString())}"
                    )
                }

                override fun onFailure(call: Call<Holding>, t: Throwable) {
                    Log.e(TAG, "get deets error = ${t.localizedMessage}")

                }
            })
    }

    /**
     * The batch that sendSelectedList sends; each item supplies its own assetType and id, and the
     * batch ignores holdingSendType.
     */
    val holdingListSelected = mutableStateListOf<AddHoldingObject>()

    val addListResponse = mutableStateOf<ApiResponse<Boolean>>(ApiResponse.waiting(false))

    /**
     * With an empty list no request is sent, so addListResponse stays at loading. For example,
     * with three items where the second fails with "X" and the third arrives last and succeeds,
     * failure is "X" and the result is error(false, "X").
     */
    fun sendSelectedList() {
        addListResponse.value = ApiResponse.loading(true)
        // Each item's callback counts the replies as they arrive, so the last reply to arrive sets
        // addListResponse: an error if any item failed. Every reply overwrites addResponse.
        var count = 0
        // The total is read before the loop, so the count compares against the list size at send
        // time.
        val total = holdingListSelected.size
        var failure: String? = null
        holdingListSelected.forEach {

            // selectedList must be non-null here; otherwise the !! throws on the first item, after
            // addListResponse has already been set to loading.
            api.addHoldingToList(
                token = "Bearer ${dataManager.token.value ?: ""}",
                holding = it,
                assetType = it.assetType,
                watchListId = selectedList.value?.id!!,
                assetId = it.id
            )
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        Log.e(TAG, "onResponse: ${response.body()}")
                        val last = ++count == total
                        if (response.isSuccessful) {
                            addResponse.value = ApiResponse.success(true)
                            if (last) {

                                addListResponse.value = failure?.let { m -> ApiResponse.error(false, m) } ?: ApiResponse.success(true)
                            }
                        } else {
                            // Remembers the latest failure so that a later successful last reply
                            // still reports an error.
                            failure = response.message()
                            addResponse.value = ApiResponse.error(false, response.message())
                            if (last) {
                                addListResponse.value = ApiResponse.error(false, response.message())
                            }
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Log.e(TAG, "onFailure: ${t.localizedMessage}")
                        val last = ++count == total
                        val message = t.localizedMessage ?: t.toString()
                        failure = message
                        addResponse.value = ApiResponse.error(false, message)
                        if (last) {
                            addListResponse.value = ApiResponse.error(false, message)
                        }
                    }
                })
        }
    }


    fun addHoldingToList(holdingVM: HoldingDetailsVM) {

        Log.e(TAG, "holding: ${holdingSelected.value}")
        // Progress is turned on here and turned off in both callbacks.
        dataManager.progress().value = true
        // An id found by searchAssets(updateSelectedHolding = true) replaces the selected
        // holding's id before it is sent, once: a later holding keeps its own id.
        if (searchHoldingId != null) {
            holdingSelected.value?.id = searchHoldingId!!
            searchHoldingId = null

        }
        // The watchlist id and symbol go into dataManager before the request, and the success
        // callback reads the id back to refresh that watchlist; selectedList and holdingSelected
        // must both be non-null.
        dataManager.currentWatchlistId.value = selectedList.value?.id!!
        dataManager.currentHoldingSymbol.value = holdingSelected.value?.symbol ?: ""
        api.addHoldingToList(
            token = "Bearer ${dataManager.token.value ?: ""}",
            holding = holdingSelected.value!!,
            assetType = holdingSendType.value,
            watchListId = selectedList.value?.id!!,
            assetId = holdingSelected.value?.id ?: ""
        )
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.e(TAG, "onResponse: ${response.body()}")
                    // A successful reply with a null body takes the error branch and reports
                    // response.message().
                    if (response.isSuccessful && response.body() != null) {


                        addResponse.value = ApiResponse.success(true)
                        if (dataManager.currentWatchlistId.value != null) {
                            // Reloads the current watchlist through dataManager with holdingVM.
                            // After that the idea and the selection are cleared, so the next add
                            // starts empty.
                            dataManager.updateWatchlistCurrentApi(
                                dataManager.currentWatchlistId.value ?: "",
                                "name",
                                holdingVM,
                                false,
                                null
                            )
                            idea().value = null

                            holdingSelected.value = null
                        }
                    } else {
                        Log.e("stuuuupid", response.toString())

                        addResponse.value = ApiResponse.error(false, response.message())
                        dataManager.error.value = response.message()
                    }
                    dataManager.progress().value = false
                }

                // A transport failure reports the localized message to both addResponse and
                // dataManager.error; addResponse falls back to t.toString() when there is no
                // message.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    Log.e(TAG, "onFailureeee: ${t.localizedMessage}")
                    addResponse.value = ApiResponse.error(false, t.localizedMessage ?: t.toString())
                    dataManager.error.value = t.localizedMessage
                    dataManager.progress().value = false
                }
            })
    }

}
