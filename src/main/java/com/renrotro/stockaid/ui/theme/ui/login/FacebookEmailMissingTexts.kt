package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Title of the dialog shown when the Facebook log in came back without the e-mail permission.
 */
@Composable
fun dialogTitle() {
    Text(text = "Email Required")
}

/**
 * Body of that dialog; its OK starts the Facebook log in again.
 */
@Composable
fun dialogBody() {
    Text(text = "Your email address is needed to sign in with Facebook. Press OK to log in again and allow access to your email.")
}
