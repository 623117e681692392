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
        // With no watchlist chosen there is nowhere to move the holdings to.
        if (watchListId == null) return
        // All callbacks share this single count of replies rather than a copy per request.
        var count = 0
        // Entries set to false send no request.
        val sent = selected.values.count { it }
        var failed = false
        selected.keys.forEach { key ->
            if (selected[key] == true) {
                val token = dataManager.token.value ?: ""
                api.changeHoldingWatchlist(
                    token = "Bearer $token",
                    id = key,
                    watchListId = watchListId
                ).enqueue(object : Callback<String> {
                    override fun onResponse(
                        call: Call<String>,
                        response: Response<String>
                    ) {
                        // A failure shows at once; success shows only after the last reply, if no
                        // move failed.
                        count++
                        if (response.isSuccessful) {
                            // Once every request has answered, the watchlist is reloaded sorted by
                            // name and, if no move failed, the selection is cleared.
                            if (count == sent) {
                                getWatchListCurrent(sortBy = "name") {}
                                if (!failed) {
                                    apiResponse.value = ApiResponse.success(true)
                                    selected.clear()
                                }
                            }
                        } else {
                            failed = true
                            apiResponse.value = ApiResponse.error(
                                data = false,
                                message = response.message()!!

                            )
                            if (count == sent) getWatchListCurrent(sortBy = "name") {}
                        }
                    }

                    // Transport errors and exceptions are reported using the throwable's message.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        count++
                        failed = true
                        apiResponse.value = ApiResponse.error(
                            data = false,
                            message = t.localizedMessage ?: t.toString()
                        )
                        if (count == sent) getWatchListCurrent(sortBy = "name") {}
                    }
                })
            }
        }
    }

}
