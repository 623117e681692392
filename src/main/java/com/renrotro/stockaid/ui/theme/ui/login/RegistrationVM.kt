package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import com.renrotro.stockaid.utils.api.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Creates the account; the registration screen reads the outcome from result and does the
 * navigation itself. forgotPassword comes from LoginVM.
 */
class RegistrationVM : LoginVM() {

    /**
     * Null until a registration is sent; LOADING while it runs, then SUCCESS or ERROR.
     */
    val result: MutableState<ApiResponse<String>?> = mutableStateOf(null)

    /**
     * A null or empty password registers without one. The reply body is the new account's token;
     * it is kept only when a password was given, since without one the user signs in later by
     * magic link.
     */
    fun registerUser(email: String, name: String, phone: String, password: String?, navController: NavController) {
        result.value = ApiResponse.loading(null)
        api.register(email = email, accountname = name, cellphonenumber = phone, password = password ?: "")
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    val body = response.body()
                    if (response.isSuccessful && !body.isNullOrEmpty()) {
                        if (!password.isNullOrEmpty()) storeToken(body)
                        result.value = ApiResponse.success(body)
                    } else {
                        result.value = ApiResponse.error(null, response.errorBody()?.string() ?: response.message())
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    result.value = ApiResponse.error(null, t.localizedMessage ?: t.toString())
                }
            })
    }
}
