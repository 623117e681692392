/*
 * Draws a white right chevron that runs IncrementShares on the sharesHeld state the screen shares,
 * mirroring DecrementSharesIcon.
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

// Right chevron that raises the share count by one when clicked.
@Composable
internal fun IncrementSharesIcon(
    sharesHeld: MutableState<String?>
) {
    FaIcon(faIcon = FaIcons.ChevronRight,
        tint = Color.White,
        modifier = Modifier.clickable(
            onClick = remember(sharesHeld) { IncrementShares(sharesHeld) }
        )
    )
}
