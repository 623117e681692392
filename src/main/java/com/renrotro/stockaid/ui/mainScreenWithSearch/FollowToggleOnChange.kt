/*
 * Performs the same follow-list toggle as a one-argument callback, suited to a checked-change
 * event.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.renrotro.stockaid.models.HoldingDetails

class FollowToggleOnChange(
    private val followList: SnapshotStateList<HoldingDetails>,
    private val stock: HoldingDetails
) : Function1<Boolean, Unit> {
    /**
     * The checked value is ignored, so the list's current contents alone decide whether the stock
     * is added or removed.
     */
    override fun invoke(checked: Boolean) {
        if (followList.contains(stock)) followList.remove(stock)
        else followList.add(stock)
    }

}
