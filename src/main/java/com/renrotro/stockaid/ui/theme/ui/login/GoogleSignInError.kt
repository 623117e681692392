/*
 * Error callback that logs the exception's string form at error level.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.util.Log

object GoogleSignInError : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        Log.e("Errrrrr", error.toString())
    }
}
