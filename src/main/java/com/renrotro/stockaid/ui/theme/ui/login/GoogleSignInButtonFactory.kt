/*
 * Configures and returns the same SignInButton on each call: it attaches a sign-in click listener,
 * then reshapes the button's first child view.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import com.google.android.gms.common.SignInButton
import kotlin.math.min

internal class GoogleSignInButtonFactory(
    private val btn: SignInButton,
    private val context: Context,
    private val viewModel: LoginVM,
    private val navController: NavController
) : (Context) -> SignInButton {

    override fun invoke(viewContext: Context): SignInButton {
        // The listener receives the constructor context, not the viewContext passed in here.
        btn.setOnClickListener(GoogleSignInClickListener(context, viewModel, navController))
        btn.getChildAt(0)?.let { child: View ->
            // Use the smaller horizontal padding on both sides
            val paddingPixels = min(child.paddingLeft, child.paddingRight)
            // For example, left 40 and right 24 become 24 on both sides, with vertical padding set
            // to 0.
            child.setPadding(paddingPixels, 0, paddingPixels, 0)
            (child as? TextView)?.apply {
                textSize = 18f
                text = "Sign in with Google"
                // When the child is a TextView, these raw pixel paddings replace the ones set just
                // above.
                setPadding(56, 24, 0, 24)
            }
        }
        return btn
    }
}
