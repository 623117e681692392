/*
 * Fetches ratings, either in general or for one list id, and publishes the outcome as an
 * ApiResponse in ratingsResponse for the UI to observe. The getting flag acts as a gate: each
 * fetch returns at once while a previous one is still in flight. The callbacks clear it on both
 * success and failure, so the next call can run.
 */
package com.renrotro.stockaid.ui.theme.ui.ratings

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.RatingsResponse
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingsVM : BaseVM() {

    val TAG = "RatingsVM"

    /**
     * Starts as a waiting state with no data until the first callback replaces it.
     */
    val ratingsResponse = mutableStateOf(ApiResponse.waiting<RatingsResponse>(null))

    val getting = mutableStateOf(false)

    fun getRatings() {
        if (!getting.value) {
            getting.value = true
            // Only this general fetch resets screenChange from BaseVM; the per-id fetch leaves it
            // alone.
            screenChange.value = false
            api.getRatings(
                token = "Bearer ${dataManager.token.value ?: ""}"
            )
                .enqueue(object : Callback<RatingsResponse> {
                    override fun onResponse(
                        call: Call<RatingsResponse>,
                        response: Response<RatingsResponse>
                    ) {
                        if (response.isSuccessful) {
                            // A successful status with an empty body still counts as success,
                            // carrying null data.
                            ratingsResponse.value = ApiResponse.success(response.body())
                        } else {
                            ratingsResponse.value = ApiResponse.error(null, response.message())
                        }
                        Log.e(TAG, "onResponse: ")
                        getting.value = false
                    }

                    override fun onFailure(call: Call<RatingsResponse>, t: Throwable) {
                        // t.message.toString() gives the text "null" when the throwable has no
                        // message.
                        ratingsResponse.value = ApiResponse.error(null, t.message.toString())
                        Log.e(TAG, "onFailure: ${t.localizedMessage}")
                        getting.value = false
                    }

                })
        }
    }

    /**
     * Same gate and result handling as getRatings, with the list id passed to the request.
     */
    fun getCurrentRatings(id: String) {
        if (!getting.value) {
            getting.value = true
            api.getCurrentRatings(
                token = "Bearer ${dataManager.token.value ?: ""}",
                id = id
            )
                .enqueue(object : Callback<RatingsResponse> {
                    override fun onResponse(
                        call: Call<RatingsResponse>,
                        response: Response<RatingsResponse>
                    ) {
                        if (response.isSuccessful) {
                            ratingsResponse.value = ApiResponse.success(response.body())
                        } else {
                            ratingsResponse.value = ApiResponse.error(null, response.message())
                        }
                        Log.e(TAG, "onResponse: current ${ratingsResponse.value} ")
                        getting.value = false
                    }

                    override fun onFailure(call: Call<RatingsResponse>, t: Throwable) {
                        ratingsResponse.value = ApiResponse.error(null, t.message.toString())
                        Log.e(TAG, "onFailure: ${t.localizedMessage}")
                        getting.value = false
                    }

                })
        }
    }
}
