/*
 * Loads statistics from the API into a single observable state for a Compose screen. getStats and
 * getCurrentListStats each enqueue a request and write the outcome into apiStatusStats as success
 * or error. They share the gettingStats flag, so either call is ignored while any stats request is
 * pending. Both callbacks of each request clear that flag and the shared progress indicator when
 * they finish.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.Stats
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiService
import retrofit2.Call
import retrofit2.Response

class StatisticsVM : BaseVM()
{
    /**
     * Starts as waiting with no data, then holds the result of whichever stats request finished
     * last.
     */
    val apiStatusStats: MutableState<ApiResponse<Stats>> = mutableStateOf(ApiResponse.waiting(data=null))
    val TAG="StatisticsScreen"
    /**
     * True from enqueue until onFailure or onResponse runs, and checked by both request methods.
     */
    val gettingStats = mutableStateOf(false)

    fun getStats()
    {
        // Raised before the guard, so a skipped call leaves it on until the pending request's
        // callback lowers it.
        dataManager.progress().value=true
        // Only one stats request runs at a time
        if(!gettingStats.value){
            gettingStats.value=true
            Log.e(TAG, "StatisticsScreen: get stats", )
            // If the token is null, the header still starts with "Bearer " but has nothing after
            // it.
            api.getAllStats(token ="Bearer ${dataManager.token.value ?: ""}" ).enqueue(object : retrofit2.Callback<Stats> {

                override fun onFailure(call: Call<Stats>, t: Throwable)
                {
                    // Runs on a network or conversion failure, and falls back to toString when the
                    // throwable has no localized message.
                    apiStatusStats.value=ApiResponse.error(data = null, message = t.localizedMessage ?: t.toString())
                    Log.e(TAG, "onResponse: ${apiStatusStats.value.message}" )
                    gettingStats.value=false
                    dataManager.progress().value=false
                }

                override fun onResponse(call: Call<Stats>, response: Response<Stats>)
                {
                    // A 2xx response with an empty body still counts as success and holds a null
                    // body.
                    if(response.isSuccessful){
                        apiStatusStats.value = ApiResponse.success(response.body())
                    }
                    else
                    {
                        // Non-2xx responses keep no data, only the HTTP status message.
                        apiStatusStats.value = ApiResponse.error(data = null, message =  response.message())
                    }
                    // After an error, data is null, so this logs the text "null".
                    Log.e(TAG, "onResponse: ${apiStatusStats.value.data?.assetAllocations.toString()}", )
                    // Reset in both branches so that later calls are not skipped.
                    gettingStats.value=false
                    dataManager.progress().value=false
                }
            })


        }
    }

    fun getCurrentListStats(id:String)
    {
        dataManager.progress().value=true
        // Only one stats request runs at a time
        if(!gettingStats.value){
            Log.e(TAG, "StatisticsScreen: get current stats $id", )
            gettingStats.value=true
            // Follows the same flow as getStats, but requests the stats of the watchlist with this
            // id.
            api.getWatchlistCurrentStats(token ="Bearer ${dataManager.token.value ?: ""}", id=id ).enqueue(object : retrofit2.Callback<Stats> {

                override fun onFailure(call: Call<Stats>, t: Throwable)
                {
                    apiStatusStats.value=ApiResponse.error(data = null, message = t.localizedMessage ?: t.toString())
                    Log.e(TAG, "onResponse: ${apiStatusStats.value.message}" )
                    gettingStats.value=false
                    dataManager.progress().value=false
                }

                override fun onResponse(call: Call<Stats>, response: Response<Stats>)
                {
                    if(response.isSuccessful){
                        apiStatusStats.value = ApiResponse.success(response.body())
                    }
                    else
                    {
                        apiStatusStats.value = ApiResponse.error(data = null, message =  response.message())
                    }
                    Log.e(TAG, "Stats onResponse: ${apiStatusStats.value.data?.assetAllocations.toString()}", )
                    gettingStats.value=false
                    dataManager.progress().value=false
                }
            })
        }
    }

    fun currentWatchlistId()= dataManager.currentWatchlistId
}
