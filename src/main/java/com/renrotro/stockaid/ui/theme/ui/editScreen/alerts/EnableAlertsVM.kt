/*
 * Sends each entry of dataManager.alerts to the server as its own update request and publishes the
 * outcome through apiResponse for the UI to observe.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.alerts

import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EnableAlertsVM : BaseVM(){
    val TAG = "EnableAlertsVM"

    /**
     * Requests finish in any order, so this holds whichever callback ran last; a failure can be
     * overwritten by a later success.
     */
    val apiResponse = mutableStateOf(ApiResponse.waiting(false))

    fun updateAlerts(){

        // toList() loops over a snapshot of the map's pairs, so edits to the map mid-loop don't
        // change what is sent.
        for ((key, value) in dataManager.alerts.toList()) {
            api.updateAlerts(
                token= dataManager.token.value ?: "",
                id = key,
                enableAlerts =  value
            ).enqueue(object : Callback<String> {
                // Runs once per completed request, so the watch list is refetched once for every
                // alert group the server accepted.
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (!response.isSuccessful) {
                        apiResponse.value = ApiResponse.error(false, response.message())
                        return
                    }
                    apiResponse.value = ApiResponse.success(true)
                    getWatchListCurrent("name"){}
                }
                override fun onFailure(call: Call<String>, t: Throwable) {
                    apiResponse.value = ApiResponse.error(false,t.localizedMessage ?: t.toString())
                }
            })
        }
    }
}
