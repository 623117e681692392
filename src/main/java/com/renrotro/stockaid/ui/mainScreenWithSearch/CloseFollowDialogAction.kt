/*
 * Supplies a no-argument callback that closes the follow dialog by setting its shared flag to
 * false.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.MutableState

private class CloseFollowDialogAction(
    val followDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        followDialog.value = false
    }

}
