package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

/**
 * Submits registration only when email, name and phone are all non-empty.
 */
internal class RegisterOnClick(private val email: MutableState<String>, private val name: MutableState<String>, private val phone: MutableState<String>, private val viewModel: RegistrationVM, private val password: MutableState<String>, private val navController: NavController, private val errorText: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if ((email.value != "") && (name.value != "") && (phone.value != "")) {
            viewModel.registerUser(
                email.value,
                name.value,
                phone.value,
                password.value,
                navController
            )
        } else {
            // Any empty email, name or phone raises the error flag and makes no registration call.
            errorText.value = true
        }
    }
}
