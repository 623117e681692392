package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.runtime.MutableState

/**
 * Opens the drawer by setting the shared drawerOpen state.
 */
class OpenDrawerAction(private val drawerOpen: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        drawerOpen.value = true
    }
}
