/*
 * Shows a modal confirmation dialog before logging out. It reports the user's choice only through
 * the two callbacks. The Cancel and Log Out buttons share one row at the bottom, and the
 * dismiss-button slot is left empty. The preview renders the dialog inside the app theme, using
 * callbacks that do nothing.
 */
package com.renrotro.stockaid.ui.navDrawer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renrotro.stockaid.ui.theme.AndroidTheme
import com.renrotro.stockaid.ui.theme.blueGradient

/**
 * Neither button hides the dialog itself, because the dialog stays on screen while it is composed,
 * so the caller must stop composing it in response to either callback.
 */
@Composable
fun LogOutDialog(
    logOut: () -> Unit,
    dismiss: () -> Unit
) {
    // Back presses and taps outside the dialog are routed to the same dismiss callback as the
    // Cancel button.
    AlertDialog(
        onDismissRequest = {
            dismiss()
        },
        confirmButton = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Modifier order matters here: the gradient is drawn before the padding, so it
                // fills the whole 124 dp wide button (100 plus 12 on each side), while the later
                // clickable only covers the inner 100 dp area.
                Text(
                    text = "Cancel",
                    modifier = Modifier
                        .background(brush = blueGradient())
                        .padding(12.dp)
                        .width(100.dp)
                        .clickable {
                            dismiss()
                        },
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = TextAlign.Center
                    )
                )

                // The dialog does not dismiss here, so the caller must both log out and hide the
                // dialog.
                Text(
                    text = "Log Out",
                    modifier = Modifier
                        .background(brush = blueGradient())
                        .padding(12.dp)
                        .width(100.dp)
                        .clickable {
                            logOut()
                        },
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = MaterialTheme.typography.h1.fontFamily,
                        textAlign = TextAlign.Center
                    )
                )
            }
        },
        dismissButton = {},
        title = {
            Text(text = "Are you sure you want to log out?")
        }
    )
}

/**
 * Only preview tooling calls this, so it is marked unused.
 */
@Suppress("unused")
@Preview(showBackground = true)
@Composable
fun LogOutDialogPrev() {
    // The theme supplies the typography that the buttons read their font family from.
    AndroidTheme {
        LogOutDialog(
            logOut = {

            },
            dismiss = {},
        )
    }
}
