/*
 * Draws a white left chevron that runs DecrementShares on the sharesHeld state the screen shares.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.guru.fontawesomecomposelib.FaIcon
import com.guru.fontawesomecomposelib.FaIcons

// Left chevron that lowers the share count by one when clicked.
@Composable
internal fun DecrementSharesIcon (
    sharesHeld: MutableState<String?>
) {
    FaIcon(faIcon = FaIcons.ChevronLeft,
        tint = Color.White,
        modifier = Modifier.clickable(onClick = remember(sharesHeld) {
            DecrementShares(sharesHeld)
        })
    )
}
