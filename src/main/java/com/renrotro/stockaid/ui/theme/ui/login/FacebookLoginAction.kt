/*
 * Starts a Facebook login by turning on the view model's progress flag, firing the held
 * LoginButton's click handling, then closing the email dialog.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState
import com.facebook.login.widget.LoginButton

internal class FacebookLoginAction(
    private val viewModel: LoginVM,
    private val facebookBtn: MutableState<LoginButton>,
    private val facebookEmailDialog: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        viewModel.progVis.value = true
        // performClick runs the button's click listener on this thread before the dialog flag is
        // cleared.
        facebookBtn.value.performClick()
        facebookEmailDialog.value = false
    }
}
