/*
 * Shows the delete dialog by setting the shared visibility state to true.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.runtime.MutableState

internal class ShowDeleteDialogAction(
    private val deleteDialogVis: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        deleteDialogVis.value = true
    }
}
