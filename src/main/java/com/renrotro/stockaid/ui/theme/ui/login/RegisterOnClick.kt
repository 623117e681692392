/*
 * Register button handler that calls RegistrationVM.registerUser when email, name and phone are
 * all non-empty, and otherwise calls errorText with true.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

/**
 * The field values are copied when the object is built, so a new instance is needed to act on
 * later edits.
 */
internal class RegisterOnClick(private val email: String, private val name: String, private val phone: String, private val viewModel: RegistrationVM, private val password: String?, private val navController: NavController, private val errorText: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        // Only the empty string counts as missing, and the password is passed on without a check.
        if ((email != "") && (name != "") && (phone != "")) {
            viewModel.registerUser(
                email,
                name,
                phone,
                password,
                navController
            )
        } else {
            errorText(true)
        }
    }
}
