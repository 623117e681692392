/*
 * Hides the delete dialog by setting the shared visibility state to false.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.runtime.MutableState

internal class HideDeleteDialogAction(
    private val deleteDialogVis: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        deleteDialogVis.value = false
    }
}
