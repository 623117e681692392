/*
 * Fetches calendar data from the API into Compose state that the UI observes. Both fetch methods
 * share the getting flag as a guard against overlapping requests. Both write into the same
 * calendarResponse, replacing it with a success or error result when a callback runs.
 */
package com.renrotro.stockaid.ui.theme.ui.calendar

import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.CalendarResponse
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CalendarVM : BaseVM() {

    /**
     * Waiting with no data until the first request finishes.
     */
    val calendarResponse = mutableStateOf(ApiResponse.waiting<CalendarResponse>(null))
    /**
     * Set while a request is in flight; calls to either fetch method are ignored until its
     * callback clears it.
     */
    val getting = mutableStateOf(false)
    val TAG = "CalendarVM"

    fun getCalendar() {

        if (!getting.value) {

            getting.value = true

            // With no stored token the header is just "Bearer ".
            api.getCalendar(
                token = "Bearer ${dataManager.token.value ?: ""}"
            ).enqueue(object : Callback<CalendarResponse> {

                override fun onResponse(
                    call: Call<CalendarResponse>,
                    response: Response<CalendarResponse>
                ) {
                    // A non-success status becomes an error with the HTTP message; a success may
                    // still carry a null body.
                    if (response.isSuccessful) calendarResponse.value =
                        ApiResponse.success(response.body()) else calendarResponse.value =
                        ApiResponse.error(null, response.message())

                    getting.value = false
                }

                override fun onFailure(call: Call<CalendarResponse>, t: Throwable) {
                    // A null exception message becomes the text "null".
                    calendarResponse.value = ApiResponse.error(null, t.message.toString())

                    getting.value = false
                }
            })
        }
    }


    /**
     * Same flow as getCalendar, for the calendar with the given id.
     */
    fun getCalendarCurrent(id: String) {

        if (!getting.value) {

            getting.value = true

            api.getCalendarCurrent(
                token = "Bearer ${dataManager.token.value ?: ""}",
                id = id
            ).enqueue(object : Callback<CalendarResponse> {

                override fun onResponse(
                    call: Call<CalendarResponse>,
                    response: Response<CalendarResponse>
                ) {
                    if (response.isSuccessful) calendarResponse.value =
                        ApiResponse.success(response.body()) else calendarResponse.value =
                        ApiResponse.error(null, response.message())

                    getting.value = false
                }

                override fun onFailure(call: Call<CalendarResponse>, t: Throwable) {
                    calendarResponse.value = ApiResponse.error(null, t.message.toString())

                    getting.value = false
                }
            })
        }
    }
}
