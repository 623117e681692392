/*
 * Receives a Credential Manager sign-in outcome: success goes to handleSignIn with the view model
 * and navigation controller, failure sets the view model's error text.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.navigation.NavController

class SignInCallback(
    private val viewModel: LoginVM,
    private val navController: NavController
)
    : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

    override fun onResult(result: GetCredentialResponse) {
        // The same view model and controller given at construction are passed on.
        handleSignIn(result, viewModel, navController)
    }

    /**
     * Errors are shown in the login screen's error dialog.
     */
    override fun onError(e: GetCredentialException) { viewModel.showError.value = e.message ?: e.type }
}
