/*
 * Success callback that logs the received user name at error level.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.util.Log

object GoogleSignInSuccess : (String) -> Unit {
    override fun invoke(userName: String) {
        Log.e("suucesss", userName.toString())
    }
}
