/*
 * Suspending entry point that starts Google sign-in through googleSignIn, passing the logging
 * success and error callbacks.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context

suspend fun signInWithGoogle(context: Context) {
    googleSignIn(
        context,
        apiKey = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com",
        false,
        GoogleSignInSuccess,
        GoogleSignInError,
        )
}
