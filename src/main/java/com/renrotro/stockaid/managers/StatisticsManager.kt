/*
 * Fetches statistics from the API and publishes the outcome as Compose state. Each request sends
 * the data manager's token as a Bearer header, sets gettingStats while it is in flight, and writes
 * a success or error ApiResponse into apiStatusStats from Retrofit's asynchronous callbacks.
 * Creating the manager immediately requests all stats. getCurrentListStats requests one
 * watchlist's stats, and both requests write to the same state holder.
 */
package com.renrotro.stockaid.managers

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.models.Stats
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatisticsManager : KoinComponent {
    private val dataManager: DataManager by inject()
    private val api = ApiService.getInstance()

    /**
     * Starts as waiting with no data. Both fetches overwrite it, so it holds the result of
     * whichever request finished last.
     */
    val apiStatusStats = mutableStateOf(ApiResponse.waiting<Stats>(data = null))
    val TAG = "StatisticsManager"
    val gettingStats = mutableStateOf(false)
    val currentWatchlistId = mutableStateOf<String?>(null)

    init {
        getStats()
    }

    fun getStats() {
        gettingStats.value = true
        Log.e(TAG, "StatisticsScreen: get stats")
        // A missing token still sends the header, as "Bearer " with an empty value.
        api.getAllStats(token = "Bearer ${dataManager.token.value ?: ""}").enqueue(object: Callback<Stats> {
            override fun onResponse(call: Call<Stats>, response: Response<Stats>) {
                // Non-2xx responses become an error carrying the HTTP status message. A successful
                // response can still set a null body as its data.
                if (response.isSuccessful) {
                    apiStatusStats.value = ApiResponse.success(response.body())
                } else {
                    apiStatusStats.value = ApiResponse.error(message = response.message())
                }
                Log.e(TAG, "onResponse: ${apiStatusStats.value.data?.assetAllocations}")
                gettingStats.value = false
            }

            override fun onFailure(call: Call<Stats>, t: Throwable) {
                // Falls back to toString when the throwable has no localized message.
                apiStatusStats.value = ApiResponse.error(message = t.localizedMessage ?: t.toString())
                Log.e(TAG, "onResponse: ${apiStatusStats.value.message}")
                gettingStats.value = false
            }

        })
    }

    fun getCurrentListStats(id: String) {
        // Skipped entirely while any request is pending, so a call made during getStats, including
        // the one from init, is dropped rather than queued.
        if (!gettingStats.value) {
            Log.e(TAG, "StatisticsScreen: get current stats $id")
            gettingStats.value = true
            api.getWatchlistCurrentStats(token = "Bearer ${dataManager.token.value ?: ""}", id = id).enqueue(object: Callback<Stats> {
                override fun onResponse(call: Call<Stats>, response: Response<Stats>) {
                    if (response.isSuccessful) {
                        apiStatusStats.value = ApiResponse.success(response.body())
                    } else {
                        apiStatusStats.value = ApiResponse.error(message = response.message())
                    }
                    Log.e(TAG, "onResponse: ${apiStatusStats.value.data?.assetAllocations}")
                    gettingStats.value = false
                }

                override fun onFailure(call: Call<Stats>, t: Throwable) {
                    apiStatusStats.value = ApiResponse.error(message = t.localizedMessage ?: t.toString())
                    Log.e(TAG, "onResponse: ${apiStatusStats.value.message}")
                    gettingStats.value = false
                }

            })
        }
    }

    /**
     * Returns the same state object, so observers see later updates.
     */
    fun getApiStats():MutableState<ApiResponse<Stats>> {
        return apiStatusStats
    }

    fun getCurrentId(): MutableState<String?> {
        return currentWatchlistId
    }
}
