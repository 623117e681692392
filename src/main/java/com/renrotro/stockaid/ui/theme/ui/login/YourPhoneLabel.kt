/*
 * Composable label that shows the localized your_phone string in bold black 16sp text using the
 * yantramanav font.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.R
import com.renrotro.stockaid.ui.theme.yantramanav

@Composable
fun YourPhoneLabel(context: Context) {
    // The text is resolved through the passed Context, so it follows that context's resources and
    // locale.
    Text(
        context.getString(R.string.your_phone), style = TextStyle(
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = yantramanav
        )
    )
}
