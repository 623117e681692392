/*
 * Fetches SEC filings, in general or for one list id, and stores the result as an ApiResponse in
 * secFilingsResponse. Both methods share one getting gate, so a second request of either kind is
 * dropped while any is in flight. Both also drive the shared progress flag in dataManager. Each
 * callback writes the result and then lowers both flags, whether the outcome is success, an HTTP
 * error or a network failure.
 */
package com.renrotro.stockaid.ui.theme.ui.secFilingsScreen

import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.SecFilingsResponse
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecFilingsVM : BaseVM() {

    val TAG = "SecFilingsVM"

    /**
     * Holds a waiting state with null data until a response or failure arrives.
     */
    val secFilingsResponse = mutableStateOf(ApiResponse.waiting<SecFilingsResponse>(null))

    val getting = mutableStateOf(false)

    fun getFilings() {
        // Calls made while getting is true return without a request or any state change.
        if (!getting.value) {
            getting.value = true
            dataManager.progress().value = true
            api.getSecFilings(
                token = "Bearer ${dataManager.token.value ?: ""}"
            )
                .enqueue(object :
                    Callback<SecFilingsResponse> {
                    override fun onResponse(
                        call: Call<SecFilingsResponse>,
                        response: Response<SecFilingsResponse>
                    ) {
                        // Non-2xx answers become errors carrying the response message; Retrofit
                        // gives a null body for those, so the data part is normally null.
                        if (response.isSuccessful)
                            secFilingsResponse.value = ApiResponse.success(response.body())
                        else
                            secFilingsResponse.value =
                                ApiResponse.error(response.body(), response.message())
                        Log.e(TAG, "onResponse: ${secFilingsResponse.value}")
                        getting.value = false
                        dataManager.progress().value = false
                    }

                    override fun onFailure(call: Call<SecFilingsResponse>, t: Throwable) {
                        // Falls back to the throwable's toString when it has no message, so the
                        // error text is never null.
                        secFilingsResponse.value = ApiResponse.error(null, t.message ?: t.toString())
                        Log.e(TAG, "onResponse: ${secFilingsResponse.value}")
                        getting.value = false
                        dataManager.progress().value = false
                    }

                })
        }
    }

    /**
     * Sends the list id it is given. Guarding and progress handling match getFilings.
     */
    fun getCurrentFilings(id: String) {
        // The same getting gate is checked here, so this call is skipped while getFilings is
        // running, and the reverse also holds.
        if (!getting.value) {
            dataManager.progress().value = true
            getting.value = true
            api.getCurrentSecFilings(
                token = "Bearer ${dataManager.token.value ?: ""}",
                id = id
            )
                .enqueue(object :
                    Callback<SecFilingsResponse> {
                    override fun onResponse(
                        call: Call<SecFilingsResponse>,
                        response: Response<SecFilingsResponse>
                    ) {
                        if (response.isSuccessful)
                            secFilingsResponse.value = ApiResponse.success(response.body())
                        else
                            secFilingsResponse.value =
                                ApiResponse.error(response.body(), response.message())
                        Log.e(TAG, "onResponse: ${secFilingsResponse.value}")
                        getting.value = false
                        dataManager.progress().value = false
                    }

                    // Network or conversion failures end here and still clear both flags, so later
                    // fetches are not blocked.
                    override fun onFailure(call: Call<SecFilingsResponse>, t: Throwable) {
                        secFilingsResponse.value = ApiResponse.error(null, t.message ?: t.toString())
                        Log.e(TAG, "onResponse: ${secFilingsResponse.value}")
                        getting.value = false
                        dataManager.progress().value = false
                    }

                })
        }
    }

}
