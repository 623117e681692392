/*
 * Holds the verification code the user types and submits it through the api inherited from BaseVM.
 * The observable resp starts as null, becomes LOADING when a request starts, then SUCCESS with the
 * body or ERROR with a message when the asynchronous callback returns, so the UI can react to each
 * state.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.utils.api.ApiResponse
import com.renrotro.stockaid.utils.api.ApiStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyVM : BaseVM() {
    val code: MutableState<String> = mutableStateOf("")
    val resp: MutableState<ApiResponse<String>?> = mutableStateOf<ApiResponse<String>?>(null)
    fun sendVerificationCode() {
        // Set before enqueueing, so observers see LOADING until one of the callbacks replaces it.
        resp.value = ApiResponse(ApiStatus.LOADING)
        api.verify(code.value).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    resp.value = ApiResponse(ApiStatus.SUCCESS, response.body())
                } else {
                    resp.value = ApiResponse(ApiStatus.ERROR, message = response.message())
                }
                // Runs for every response; Retrofit gives a null body for unsuccessful responses,
                // so this logs null then.
                Log.e("VerifyVM", response.body().toString())
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                resp.value = ApiResponse(ApiStatus.ERROR, message = t.message)
                Log.e("VerifyVM", t.localizedMessage ?: t.toString())
            }
        })
    }
}
