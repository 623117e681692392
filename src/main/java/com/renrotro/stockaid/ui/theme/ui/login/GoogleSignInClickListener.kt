/*
 * On each click, builds a Sign in with Google request with the app's client ID and a fresh random
 * nonce and hands it to the Credential Manager, whose result goes to a SignInCallback.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import android.view.View
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.navigation.NavController
import com.renrotro.stockaid.R
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import java.security.SecureRandom

internal class GoogleSignInClickListener(
    private val context: Context,
    private val viewModel: LoginVM,
    private val navController: NavController
) : View.OnClickListener {

    override fun onClick(view: View) {
        val credentialManager : CredentialManager = CredentialManager.create(context)
        val signInCallback = SignInCallback(viewModel = viewModel, navController = navController)
        // Each click generates its own nonce, so no two requests share one.
        val signInWithGoogleOption : GetSignInWithGoogleOption = GetSignInWithGoogleOption.Builder(context.getString(R.string.client_id))
            .setNonce(newNonce()).build()
        val request : GetCredentialRequest = GetCredentialRequest.Builder().addCredentialOption(signInWithGoogleOption).build()
        // Cancelling this signal runs a listener with no effect; the signal is not stored, so
        // nothing here can cancel the request.
        val cancelSignal = CancellationSignal().also { it.setOnCancelListener(NoOpCancelListener) }
        // DirectExecutor runs the callback on whichever thread the Credential Manager delivers the
        // result on.
        credentialManager.getCredentialAsync(
            context,
            request,
            cancelSignal,
            DirectExecutor,
            signInCallback,
        )
    }

    private fun newNonce(): String {
        // 32 random bytes encode to a 43-character URL-safe string with no padding or line breaks.
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
    }
}
