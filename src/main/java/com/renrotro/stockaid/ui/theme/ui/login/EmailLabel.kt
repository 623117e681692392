/*
 * Renders the email field's label as bold black 16sp text in the yantramanav font, reading the
 * string resource again on every composition.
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

internal class EmailLabel(private val context: Context) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The label text comes from the context passed to the constructor, not from the
        // composition's own context.
        Text(
            text = context.getString(R.string.email),
            style = TextStyle(
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = yantramanav
            )
        )
    }
}
