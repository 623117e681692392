/*
 * Returns the LoginButton currently held in shared state for any context, creating no new view and
 * ignoring the context given.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.facebook.login.widget.LoginButton

internal class FacebookButtonFactory(private val facebookBtn: MutableState<LoginButton>) : (Context) -> LoginButton {
    override fun invoke(context: Context) = facebookBtn.value
}
