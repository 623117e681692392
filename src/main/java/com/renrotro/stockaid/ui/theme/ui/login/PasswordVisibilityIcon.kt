/*
 * Clickable eye icon, tinted with the dark blue theme color, that flips a shared
 * password-visibility flag on each tap.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.blueDarkColor

@Composable
internal fun PasswordVisibilityIcon(passwordVis: MutableState<Boolean>) {
    Image(
        painter = painterResource(id = R.drawable.eye),
        contentDescription = null,
        modifier = Modifier.clickable(
            onClick = remember(passwordVis) { { passwordVis.value = !passwordVis.value } }
        ),
        colorFilter = ColorFilter.tint(blueDarkColor)
    )
}
