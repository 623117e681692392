/*
 * Fetches insider-trade data through Retrofit and publishes each outcome into one Compose state,
 * insiderResponse. That state starts as a waiting ApiResponse and is replaced by a success or
 * error value when a callback fires. Both fetch methods send a Bearer header built from
 * dataManager.token and write into that same state, so whichever reply arrives last decides what
 * observers see. The getting flag guards only the general fetch against a second start, and every
 * callback clears it.
 */
package com.renrotro.stockaid.ui.theme.ui.insiderTrades

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.InsiderResponse
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InsiderVM : BaseVM() {
    /**
     * Observed result state that holds waiting with null data until the first callback replaces
     * it.
     */
    val insiderResponse: MutableState<ApiResponse<InsiderResponse>> = mutableStateOf(ApiResponse.waiting(null))
    val TAG = "InsiderVM"
    /**
     * True while a request is in flight; it is set before enqueue and cleared in onResponse or
     * onFailure.
     */
    val getting = mutableStateOf(false)
    fun getInsiderTrades() {
        // A call made while a request is pending returns without doing anything, so only one
        // general fetch runs at a time.
        if (!getting.value) {
            getting.value = true
            api.getInsiderTrades(token = "Bearer ${dataManager.token.value ?: ""}"
            ).enqueue(object : Callback<InsiderResponse?> {
                override fun onResponse(
                    call: Call<InsiderResponse?>,
                    response: Response<InsiderResponse?>
                ) {

                    // A non-2xx reply still lands in onResponse; isSuccessful separates it, and
                    // the error branch keeps the HTTP status message.
                    if (response.isSuccessful) {
                        insiderResponse.value = ApiResponse.success(data = response.body())
                    } else {
                        insiderResponse.value = ApiResponse.error(response.body(), message = response.message())
                    }
                    getting.value = false

                    Log.e(
                        TAG, "onResponse: " + insiderResponse.value.data + ", msg: " + insiderResponse.value.message + " "
                    )
                }

                // Reached on network or conversion failure with no HTTP response; a null t.message
                // becomes the text "null" through toString.
                override fun onFailure(call: Call<InsiderResponse?>, t: Throwable) {
                    insiderResponse.value = ApiResponse.error(null, message = t.message.toString())
                    Log.e(
                        TAG, "onResponse: " + insiderResponse.value.data + ", msg: " + insiderResponse.value.message + " "
                    )
                    getting.value = false
                }

            })

        }
    }


    /**
     * Fetches trades for one id; unlike getInsiderTrades it does not check getting before sending,
     * though its callbacks still clear it.
     */
    fun getCurrentInsiderTrades(id: String) {
        api.getCurrentInsiderTrades(
            token = "Bearer ${dataManager.token.value ?: ""}", id = id
        ).enqueue(object : Callback<InsiderResponse?> {
            override fun onResponse(call: Call<InsiderResponse?>, response: Response<InsiderResponse?>) {

                if (response.isSuccessful) {
                    insiderResponse.value = ApiResponse.success(data = response.body())
                } else {
                    insiderResponse.value = ApiResponse.error(response.body(), message = response.message())
                }
                getting.value = false
                Log.e(
                    TAG, "onResponse: " + insiderResponse.value.data + ", msg: " + insiderResponse.value.message + " "
                )
            }

            override fun onFailure(call: Call<InsiderResponse?>, t: Throwable) {
                insiderResponse.value = ApiResponse.error(null, message = t.message.toString())
                Log.e(
                    TAG, "onResponse: " + insiderResponse.value.data + ", msg: " + insiderResponse.value.message + " "
                )
                getting.value = false
            }

        })

    }
}
