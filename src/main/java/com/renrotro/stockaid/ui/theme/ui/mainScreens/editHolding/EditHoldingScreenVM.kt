/*
 * Drives the edit holding form. It saves changes to a holding, moves the holding to another watch
 * list, reloads the selected holding from the server and prefills the cost basis from a symbol
 * search. Form inputs live in Compose state (costBasis and updatedQty), while the selected holding
 * and the watch lists come from dataManager. getHoldingDetails needs dataManager.holdingSelected
 * to hold a holding, and on a non-empty reply it hands the fresh copy back to dataManager and
 * refreshes the watch lists. searchHolding reads that same selection, so it can only find a match
 * once a holding is set.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.editHolding

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.Result
import com.renrotro.stockaid.models.SearchResult
import com.renrotro.stockaid.models.WatchList
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditHoldingScreenVM : BaseVM() {

    val TAG = "EditHoldingScreenVM"

    /**
     * Starts as waiting(false). It becomes success(true) on any HTTP reply and error(false,
     * message) on a transport failure, so the screen can react to the save.
     */
    val updateResponse: MutableState<ApiResponse<Boolean>> = mutableStateOf(ApiResponse.waiting(false))

    val costBasis = mutableStateOf("")

    /**
     * The share count as last typed in the edit form; null while the field is empty.
     */
    val updatedQty: MutableState<Float?> = mutableStateOf(null)

    /**
     * The user's watch lists, from which the edit form picks the holding's list.
     */
    val watchList: MutableState<WatchList?>
        get() = dataManager.getWatchlistFromManager()


    /**
     * complete receives the Retrofit Response on a reply or the Throwable on a failure, so callers
     * must check which type arrived.
     */
    fun updateHolding(holding: HoldingDetails, complete: (Any) -> Unit) {
        api.updateHolding(
            token = "Bearer ${dataManager.token.value ?: ""}",
            holding = holding
        )
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.e(TAG, "onResponse: " + response.body())
                    updateResponse.value = ApiResponse.success(true)
                    complete(response)
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    updateResponse.value = ApiResponse.error(false, t.localizedMessage ?: t.toString())
                    // Also copies the failure message into dataManager.error.
                    dataManager.error.value = t.localizedMessage ?: t.toString()
                    complete(t)
                }

            })
    }

    /**
     * Only logs the outcome; it sets no state and calls no callback, so nothing is refreshed here
     * after the move.
     */
    fun moveWatchList(holdingId: String, watchListId: String) {
        api.changeHoldingWatchlist(
            token = "Bearer ${dataManager.token.value ?: ""}",
            id = holdingId,
            watchListId = watchListId
        )
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    Log.e(TAG, "onResponse: " + response.body())
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    Log.e(TAG, "onFailure: " + t.localizedMessage)
                }

            })
    }

    fun getHoldingDetails() {
        Log.e(TAG, "get holding details")
        api.getHolding(
            token = "Bearer ${dataManager.token.value ?: ""}",
            id = dataManager.holdingSelected.value?.holding!!.id
        )
            .enqueue(object : Callback<Holding> {
                override fun onResponse(call: Call<Holding>, response: Response<Holding>) {

                    if (response.body() != null) {

                        // The score arrives as a Double but is stored as a Float
                        if (response.body()?.holding?.consensusRatingScore is Double) {

                            val score: Double
                            score = response.body()?.holding!!.consensusRatingScore as Double
                            response.body()?.holding!!.consensusRatingScore = score.toFloat()
                        }
                        if (response.body() != null) {
                            // Hands the fresh server copy to dataManager, then refreshes the
                            // current watch lists.
                            dataManager.setHoldingSelected(response.body())

                            getWatchListCurrent("name") {}
                        }
                    }
                }

                override fun onFailure(call: Call<Holding>, t: Throwable) {
                    Log.e(TAG, "update holding error = ${t.localizedMessage}")
                }


            })
    }

    fun searchHolding() {

        // Searches stocks and ETFs using the selected symbol as the query.
        api.searchAssets(
            token = "Bearer ${dataManager.token.value ?: ""}",
            assettype = "stocketf",
            query = holdingFromManager.value?.holding?.symbol ?: ""
        ).enqueue(object : Callback<SearchResult> {
            override fun onResponse(
                call: Call<SearchResult>,
                response: Response<SearchResult>,
            ) {
                if (response.isSuccessful) {
                    var match: Result? = null
                    //Search option found filling information
                    if (response.body()?.results?.firstOrNull { it.symbol == holdingFromManager.value?.holding?.symbol } != null) {
                        match =
                            response.body()?.results?.firstOrNull { it.symbol == holdingFromManager.value?.holding?.symbol }
                    }

                    // With no exact match, an unsuccessful reply or a failure (ignored below),
                    // costBasis keeps its current text.
                    if (match != null) {
                        costBasis.value = match.currentPrice.toString()
                    }

                }
            }

            override fun onFailure(call: Call<SearchResult>, t: Throwable) {
            }
        })
    }

}
