package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Holds one shared lambda instance, so every use reuses it instead of building a new one.
 */
object TickerRowPreviews {
    // Shows TickerRow with a remembered state that starts out empty.
    internal val emptyTickerRow: @Composable () -> Unit = @Composable {
        // Without remember, each recomposition would make a new state and drop any value back to
        // null.
        TickerRow(remember { mutableStateOf(null) })
    }
}
