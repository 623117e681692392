/*
 * Toggles one stock in or out of a shared observable follow list, packaged as a no-argument
 * callback.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.renrotro.stockaid.models.HoldingDetails

class FollowToggle(
    private val followList: SnapshotStateList<HoldingDetails>,
    private val stock: HoldingDetails
) :
    Function0<Unit> {
    override fun invoke() {
        // Membership is checked by HoldingDetails equality, so a present stock is removed and an
        // absent one added.
        if (followList.contains(stock)) followList.remove(stock)
        else followList.add(stock)
    }

}
