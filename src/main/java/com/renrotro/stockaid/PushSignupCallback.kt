package com.renrotro.stockaid

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of the push sign-up (auth/pushsignup) that GetTokenCoroutine sends; it is only logged.
 */
internal class PushSignupCallback(
	private val vm: BaseVM
) : Callback<String> {
	override fun onResponse(call: Call<String>, response: Response<String>) {
		Log.e(TAG, "${vm.javaClass.simpleName} push signup code = ${response.code()}")
	}

	override fun onFailure(call: Call<String>, t: Throwable) {
		Log.e(TAG, "${vm.javaClass.simpleName} push signup failure = ${t.localizedMessage}")
	}

	private companion object {
		const val TAG = "PushSignupCallback"
	}
}
