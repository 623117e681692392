/*
 * Confirms a follow request: with a watchlist selected, it resets the follow UI state, passes a
 * copy of the picked holdings and the list's id to the follow callback, then empties the pick
 * list; otherwise it only shows a toast and leaves all state untouched.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.WatchListCurrentItem

internal class FollowSelectedAction(
    val followList: SnapshotStateList<HoldingDetails>,
    val follow: (ArrayList<HoldingDetails>, String) -> Unit,
    val context: Context,
    val listSelected: MutableState<WatchListCurrentItem?>,
    val followStocksText: MutableState<String>,
    val followStocks: MutableState<Boolean>,
    val followDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (listSelected.value != null) {
            followStocksText.value = "FOLLOW STOCKS"
            followStocks.value = false
            followDialog.value = false
            val followStocksList: ArrayList<HoldingDetails> = arrayListOf()
            // The copy is taken before followList is cleared below, so the callback still receives
            // the picked holdings.
            followStocksList.addAll(followList)

            follow.invoke(followStocksList, listSelected.value?.id?:"")
            followList.clear()
        } else {
            Toast.makeText(context, "Select a Watchlist", Toast.LENGTH_LONG).show()
        }
    }

}
