package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueDarkColor

internal class PasswordVisibilityIcon(private val passwordVis: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Eye icon for the password field, tinted with blueDarkColor.
        Image(
            painterResource(id = R.drawable.eye),
            contentDescription = null,
            modifier = Modifier.clickable {
                // Each tap flips the visibility flag, so two taps return it to the original state.
                passwordVis.value = !passwordVis.value
            },
            colorFilter = ColorFilter.tint(blueDarkColor)
        )
    }
}
