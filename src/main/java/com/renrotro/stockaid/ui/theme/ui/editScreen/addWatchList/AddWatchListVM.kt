/*
 * Drives the creation of a new watchlist and exposes the outcome as Compose state. addWatchList
 * reads the token from dataManager, sets apiStatus to loading and enqueues an asynchronous
 * Retrofit call. The callbacks then move apiStatus to success with the response body, or to error.
 * After a success, the watch lists are reloaded two seconds later through
 * dataManager.getWatchLists.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addWatchList

import android.os.Handler

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.dao.WatchListDao

import kotlinx.coroutines.launch

import org.koin.core.component.inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddWatchListVM : BaseVM(){

    /**
     * Starts in the waiting state, so observers can tell that no request has been made yet.
     */
    val apiStatus: MutableState<ApiResponse<String>> = mutableStateOf(ApiResponse.waiting(""))
    val watchListDao : WatchListDao by inject()


    fun addWatchList(name : String){
        // A missing token becomes an empty string, and the request is still sent.
        val userToken = dataManager.token.value ?: ""
        apiStatus.value = ApiResponse.loading("")
        api.addWatchList(token = userToken, name = name)
            .enqueue(object : Callback<String> {

                override fun onResponse(call: Call<String>, response: Response<String>) {

                    // A success status code with a null body is still treated as an error.
                    if (response.isSuccessful && response.body() != null) {
                        viewModelScope.launch {
                            apiStatus.value = ApiResponse.success(response.body()!!)
                            // Refresh the watch lists after a short delay
                            Handler().postDelayed({
                                dataManager.getWatchLists()
                            }, 2000)
                        }
                    }else{
                        apiStatus.value = ApiResponse.error( "", "An error has occurred")
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // The error keeps t.toString() as its first argument. The message uses the
                    // localized message, or falls back to toString when that is null.
                    apiStatus.value = ApiResponse.error(t.toString(), t.localizedMessage ?: t.toString())
                }
            })
    }
}
