/*
 * Email-and-password sign-in action that reads the current field values when invoked and delegates
 * to the view model's emailSignIn with the context and navigation controller.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController

class EmailSignInAction(
    private val keyboard: SoftwareKeyboardController?,
    private val viewModel: LoginVM,
    private val email: MutableState<String>,
    private val password: MutableState<String>,
    private val context: Context,
    private val navController: NavController
): () -> Unit {
    override fun invoke() {
        // The keyboard controller is nullable, so hiding is skipped when none is available.
        keyboard?.hide()
        viewModel.emailSignIn(email.value, password.value, context, navController)
    }
}
