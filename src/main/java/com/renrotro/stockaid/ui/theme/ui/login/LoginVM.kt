package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.R
import com.renrotro.stockaid.utils.nav.Screen
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sign-in by e-mail and password or by Google / Facebook, magic links and the forgot-password
 * e-mail. A sign-in keeps the returned token (DataManager and Room) and opens the home screen;
 * a failed one puts its message in showError, which the login screen's error dialog shows. The
 * answers to the link and forgot-password requests go to the app's message dialog (error()).
 */
open class LoginVM : BaseVM() {

    /**
     * Text of the login screen's error dialog; "" hides it.
     */
    val showError: MutableState<String> = mutableStateOf("")

    fun emailSignIn(email: String, password: String, context: Context, navController: NavController) {
        // An empty field or an address without "@" and "." is not sent.
        if (email.isEmpty() || password.isEmpty() || !email.contains("@") || !email.contains(".")) {
            showError.value = context.getString(R.string.invalid_email)
            return
        }
        progVis.value = true
        api.emailSignIn(userName = email, password = password).enqueue(SignInResult(navController) { })
    }

    /**
     * Signs in with a Google ID token or a Facebook access token; onResult gets a short message
     * once signed in.
     */
    fun oAuthSignIn(userName: String, token: String, provider: String, navController: NavController, onResult: (String) -> Unit) {
        progVis.value = true
        api.oAuthSignIn(userName = userName, oauthToken = token, provider = provider)
            .enqueue(SignInResult(navController) { onResult("Signed in") })
    }

    fun sendLoginEmail(email: String) {
        api.sendEmailLink(email = email).enqueue(ShowAnswer())
    }

    fun sendPhoneLink(phone: String) {
        api.sendPhoneLink(phone = phone).enqueue(ShowAnswer())
    }

    fun forgotPassword(email: String) {
        api.forgotPassword(email = email).enqueue(ShowAnswer())
    }

    /**
     * The reply body of a sign-in is the session token. The work is moved to the main thread,
     * where navigation has to happen.
     */
    private inner class SignInResult(
        private val navController: NavController,
        private val onSignedIn: () -> Unit
    ) : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            val body = response.body()
            val message = if (response.isSuccessful) "Sign in failed" else response.errorBody()?.string() ?: response.message()
            viewModelScope.launch {
                progVis.value = false
                if (response.isSuccessful && !body.isNullOrEmpty()) {
                    storeToken(body)
                    navController.navigate(Screen.MainScreenWithSearch.route)
                    onSignedIn()
                } else {
                    showError.value = message
                }
            }
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            viewModelScope.launch {
                progVis.value = false
                showError.value = t.localizedMessage ?: t.toString()
            }
        }
    }

    /**
     * Shows the backend's answer, its confirmation or its error, in the app's message dialog.
     */
    private inner class ShowAnswer : Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {
            error().value = if (response.isSuccessful) response.body() ?: "" else response.errorBody()?.string() ?: response.message()
        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            error().value = t.localizedMessage ?: t.toString()
        }
    }
}
