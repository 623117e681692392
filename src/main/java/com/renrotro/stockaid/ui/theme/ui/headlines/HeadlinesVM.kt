/*
 * Fetches headline data over Retrofit and exposes it as Compose state. headlineApi holds a
 * waiting, success or error ApiResponse, and getting marks a request in flight. Both fetch methods
 * set getting, enqueue an asynchronous call and, in the callback, write the result into
 * headlineApi before clearing getting. getCurrentHeadlines records the id it last asked for in
 * requestedId so that replies for a superseded id are ignored, and getHeadLines clears that id so
 * pending per-id replies are ignored as well.
 */
package com.renrotro.stockaid.ui.theme.ui.headlines

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.HeadlinesResponse
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HeadlinesVM: BaseVM() {

    val TAG = "HeadlineVM"
    /**
     * Starts as waiting with no data until the first reply arrives; an error reply replaces any
     * earlier data with null.
     */
    val headlineApi = mutableStateOf<ApiResponse<HeadlinesResponse>>(ApiResponse.waiting(data = null))

    val getting = mutableStateOf(false)

    fun getHeadLines(){
        getting.value = true
        // A list's reply still on its way is older than this request.
        requestedId = null
        api.getHeadlines(
            token = "Bearer ${dataManager.token.value?:""}"
        ).enqueue(object : Callback<HeadlinesResponse> {
            override fun onResponse(call: Call<HeadlinesResponse?>, response: Response<HeadlinesResponse?>) {
                if(response.isSuccessful)
                    // A successful response whose body is null is still stored as success, with
                    // null data.
                    headlineApi.value = ApiResponse.success(response.body())
                else
                    headlineApi.value = ApiResponse.error(data = null, message = response.message())
                Log.e(TAG, "onResponse: headlines ${headlineApi.value.data}", )
                getting.value = false
            }

            override fun onFailure(call: Call<HeadlinesResponse?>, t: Throwable) {
                headlineApi.value = ApiResponse.error(data = null, message = t.message.toString() )
                getting.value = false
            }

        })
    }

    // The id of the latest getCurrentHeadlines request; a reply for an earlier id is dropped.
    private var requestedId: String? = null

    // Skipped while another request for the same id is still running
    fun getCurrentHeadlines(id: String) {
        // Example: while "A" is in flight, a second call with "A" is skipped, but a call with "B"
        // goes ahead and sets requestedId to "B", so A's later reply returns at the id check
        // below.
        if(!getting.value || id != requestedId){
            getting.value = true
            requestedId = id
            api.getCurrentHeadlines(
                token = "Bearer ${dataManager.token.value?:""}", id = id
            ).enqueue(object : Callback<HeadlinesResponse> {
                override fun onResponse(call: Call<HeadlinesResponse?>, response: Response<HeadlinesResponse?>) {
                    // A stale reply leaves getting untouched, so it stays true until the newer
                    // request's own reply or failure clears it.
                    if (id != requestedId) return
                    if(response.isSuccessful)
                        headlineApi.value = ApiResponse.success(response.body())
                    else
                        headlineApi.value = ApiResponse.error(data = null, message = response.message())
                    Log.e(TAG, "onResponse: headline current ${headlineApi.value.data}", )
                    getting.value = false
                }

                override fun onFailure(call: Call<HeadlinesResponse?>, t: Throwable) {
                    if (id != requestedId) return
                    headlineApi.value = ApiResponse.error(data = null, message = t.message.toString() )
                    getting.value = false
                }

            })
        }
    }
}
