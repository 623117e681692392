/*
 * Backs the holding details screen. It fetches a holding by id, deletes a holding from whichever
 * cached watch list contains a given symbol, and passes through the selection, idea and error
 * state kept in dataManager. All network calls go through Retrofit enqueue, so their results
 * arrive later on callbacks. Removal first scans the cached current watch lists for the holding
 * id, then sends the delete and triggers the watch-list refreshes. Two local booleans hold screen
 * flags, and the going-to-details and showing-holding accessors both read and write the same
 * field.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.details

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.Idea
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HoldingDetailsVM : BaseVM() {
    


    val TAG = "HoldingDetailsVM"
    


    private var showingHolding: Boolean = false


    private var listeningForHolding: Boolean = false
    


    /**
     * Only logs the returned holding; no state changes, so the screen receives nothing from this
     * call.
     */
    fun getDetails(id: String) {
        Log.e(TAG, "getDetails: "+id )
        viewModelScope.launch {
            api.getHolding(token = "Bearer ${dataManager.token.value ?: ""}", id = id).enqueue(
                object : Callback<Holding> {
                    override fun onResponse(call: Call<Holding>, response: Response<Holding>) {
                        Log.e(TAG, "onResponse: ${response.body()?.holding}")
                    }

                    override fun onFailure(call: Call<Holding>, t: Throwable) {
                        Log.e(TAG, "onFailure: " + t.localizedMessage)
                    }

                }
            )
        }
    }

    fun removeFromWatchlist(symbol: String,navController: NavController,) {

        var holdingId = ""


        dataManager.watchListCurrent.value?.let {
            // The break exits only the inner loop, so if several lists hold the symbol, the last
            // one scanned sets both currentWatchlistId and holdingId.
            for (watchList in it) {

                for (holding in watchList.holdings){
                    if(holding.symbol == symbol){
                        // The list that holds the symbol is the one refreshed after the delete.
                        dataManager.currentWatchlistId.value = watchList.id
                        holdingId = holding.id
                        break
                    }
                }
            }
        }

        // The delete is sent right after the scan and uses whatever holdingId the scan left.
        api.removeHolding(token = "Bearer ${dataManager.token.value ?: ""}", id = holdingId).enqueue(object : Callback<String> {
            // Retrofit calls onResponse for any HTTP reply, including error status codes, so both
            // refreshes below run whenever the server answered.
            override fun onResponse(call: Call<String>, response: Response<String>) {
                Log.e(TAG, "onResponse: "+response.body() )

                getWatchListCurrent("name") {}

                // The refresh of a single list runs only when currentWatchlistId holds an id,
                // either set by the scan above or left by earlier code.
                if (!dataManager.currentWatchlistId.value.isNullOrEmpty()) {

                    dataManager.updateWatchlistCurrentApi(dataManager.currentWatchlistId.value ?: "", "name", null, true, navController)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e(TAG, "onFailure: "+t.localizedMessage )
            }

        })


    }

    /**
     * These getters read dataManager on every access, so this screen shares selection and error
     * state with the edit screen's view model.
     */
    val holdingClickedFromManager : MutableState<Holding?> get() = dataManager.holdingSelected
    
    val holdingError : MutableState<String?> get() = dataManager.holdingError
    
    fun clearHoldingError() {
        dataManager.clearHoldingError()
    }
    
    fun addHoldingToList(holding: HoldingDetails, listId: String, holdingType: String) {
        dataManager.addHoldingToList(holding, listId, holdingType)
    }

    fun idea(): MutableState<Idea?> = dataManager.ideaSelected()
   

    fun setSelectedHolding(holding: Holding) {
        dataManager.setHoldingSelected(holding)
    }

    /**
     * Writes the same showingHolding field as setShowingHolding, so getGoingToDetails and
     * getShowingHolding always return the same value.
     */
    fun setGoingToDetails(boolean: Boolean) {
        showingHolding = boolean
    }
    fun getGoingToDetails() = showingHolding

    fun getShowingHolding() = showingHolding
    fun setShowingHolding(boolean: Boolean) {
        showingHolding = boolean
    }

    fun getListeningForHolding() = listeningForHolding
    fun setListeningForHolding(boolean: Boolean) {
        listeningForHolding = boolean
    }

}
