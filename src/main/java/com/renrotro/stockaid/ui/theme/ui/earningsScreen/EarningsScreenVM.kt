/*
 * Holds earnings data for Compose screens, fetched with Retrofit calls queued on the API inherited
 * from BaseVM. Both fetch methods write to the same earningsResponse state and share the getting
 * flag, so only one request from either method runs at a time. A call made while one is in flight
 * is dropped. Each callback replaces the state with a success or error result and then clears the
 * flag.
 */
package com.renrotro.stockaid.ui.theme.ui.earningsScreen

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.EarningsResponse
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EarningsScreenVM: BaseVM() {

    /**
     * Starts as waiting with null data until the first response or failure replaces it.
     */
    val earningsResponse = mutableStateOf<ApiResponse<EarningsResponse?>>(ApiResponse.waiting(null))

    val TAG = "EarningsScreenVM"
    val getting = mutableStateOf(false)

    fun getEarnings(){
        // A second call while a request is pending returns at once, without queuing or an error.
        if(!getting.value){
            getting.value = true
            // The leading query parameters keep their defaults; only the auth header is passed
            val call = api.getEarnings(token = "Bearer ${dataManager.token.value ?: ""}")
            // enqueue returns at once and runs the request off the main thread, so getting stays
            // true until a callback resets it.
            call.enqueue(object : Callback<EarningsResponse?> {
                override fun onResponse(
                    call: Call<EarningsResponse?>,
                    response: Response<EarningsResponse?>
                ) {
                    if (response.isSuccessful) {
                        earningsResponse.value = ApiResponse.success(response.body())
                    } else {
                        // In Retrofit, body() is null for unsuccessful responses, so this error
                        // usually carries null data and only the HTTP message.
                        earningsResponse.value = ApiResponse.error(response.body(), response.message())
                    }

                    Log.e(TAG, "earnings onResponse: ${earningsResponse.value.data} msg: ${earningsResponse.value.message}")
                    getting.value = false
                }

                override fun onFailure(call: Call<EarningsResponse?>, t: Throwable) {
                    // If the throwable has no message, toString turns the null into the text
                    // "null".
                    earningsResponse.value = ApiResponse.error(null, t.message.toString())

                    Log.e(TAG, "onResponse: ${earningsResponse.value.data} msg: ${earningsResponse.value.message}")
                    getting.value = false
                }
            })
        }
    }

    /**
     * Follows the same flow as getEarnings but sends id. Its result overwrites the same state, so
     * observers cannot tell which call produced it.
     */
    fun getCurrentEarnings(id: String){
        if(!getting.value){
            getting.value = true
            // The leading query parameters keep their defaults; only the auth header and id are passed
            val call = api.getCurrentEarnings(token = "Bearer ${dataManager.token.value ?: ""}", id = id)
            call.enqueue(object : Callback<EarningsResponse?> {
                override fun onResponse(
                    call: Call<EarningsResponse?>,
                    response: Response<EarningsResponse?>
                ) {
                    if (response.isSuccessful) {
                        earningsResponse.value = ApiResponse.success(response.body())
                    } else {
                        earningsResponse.value = ApiResponse.error(response.body(), response.message())
                    }

                    Log.e(TAG, "onResponse: ${earningsResponse.value.data} msg: ${earningsResponse.value.message}")
                    getting.value = false
                }

                override fun onFailure(call: Call<EarningsResponse?>, t: Throwable) {
                    earningsResponse.value = ApiResponse.error(null, t.message.toString())

                    Log.e(TAG, "onResponse: ${earningsResponse.value.data} msg: ${earningsResponse.value.message}")
                    getting.value = false
                }
            })
        }
    }

}
