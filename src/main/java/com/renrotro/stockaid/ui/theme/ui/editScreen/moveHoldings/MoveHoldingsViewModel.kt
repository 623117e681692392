package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf

import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.utils.api.ApiResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds state for moving holdings between watchlists. The selected map is keyed by holding id,
 * and true means checked.
 */
class MoveHoldingsViewModel : BaseVM() {
    val moveChangedList = mutableStateMapOf<String, HoldingDetails>()
    val selected = mutableStateMapOf<String, Boolean>()
    val apiResponse = mutableStateOf(ApiResponse.waiting(false))

    fun moveWatchlistItemSelected() = dataManager.moveHoldingsWatchlistSelected()
    fun moveHoldingsToList(watchListId: String?) {
        // All callbacks share this single count rather than a copy per request.
        var count = 0
        // Entries set to false are counted but send no request.
        selected.keys.forEach { key ->
            count++
            if (selected[key] == true) {
                val service = api
                val token = dataManager.token.value ?: ""
                service.changeHoldingWatchlist(
                    token = "Bearer $token",
                    id = key,
                    watchListId = watchListId!!
                ).enqueue(object : Callback<String> {
                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {
                        // Each reply overwrites apiResponse, so it shows the last request to
                        // complete.
                        if (response.isSuccessful) {
                            apiResponse.value = ApiResponse.success(true)
                            // Once count equals the number of keys, the watchlist is reloaded
                            // sorted by name and the selection is cleared.
                            if (count == selected.keys.size) {
                                getWatchListCurrent(sortBy = "name") {}
                                selected.clear()
                            }
                        } else {
                            apiResponse.value = ApiResponse.error(
                                data = false,
                                message = response.message()!!

                            )
                        }
                    }

                    // Transport errors and exceptions are reported using the throwable's message.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        apiResponse.value = ApiResponse.error(
                            data = false,
                            message = t.localizedMessage!!
                        )
                    }
                })
            }
        }
    }

}
