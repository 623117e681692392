/*
 * Shows the given message as a long-duration toast in the stored context each time it is invoked.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import android.widget.Toast

internal class SuccessToast(private val context: Context) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast
            .makeText(
                context,
                message,
                Toast.LENGTH_LONG
            ).show()
    }
}
