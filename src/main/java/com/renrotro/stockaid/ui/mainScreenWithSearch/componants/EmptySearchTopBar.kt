/*
 * Renders SearchTopBar with fresh local state, a closed drawer and empty search text, plus a
 * trailing callback that does nothing.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch.componants

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal val EmptySearchTopBar: @Composable() () -> Unit = {
    SearchTopBar(
        drawerOpen = remember { mutableStateOf(false) },
        search = remember { mutableStateOf("") }
    ) { }
}
