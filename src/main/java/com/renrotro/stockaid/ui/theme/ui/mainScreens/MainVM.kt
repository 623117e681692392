/*
 * Main screen view model that chooses which watchlists are shown, normalizes a selected holding
 * before handing it to the data manager, and forwards search and watchlist-update calls to the
 * inherited dataManager.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.Holding
import com.renrotro.stockaid.models.HoldingDetails
import com.renrotro.stockaid.models.WatchListCurrent

class MainVM : BaseVM() {
    val TAG = "MainVM"

    val updateHolding: MutableState<Boolean?> = mutableStateOf(true)

    init {
        // Runs once on creation; the callback does nothing, so nothing extra runs afterwards.
        getWatchListCurrent("name", MainVMEmptyCallback)
    }

    /**
     * Sets the viewed watchlists from the full list: a matching name shows just that one, and "All
     * Watchlists" shows every one; each hit also flags a screen change. Nothing happens while the
     * full list is null.
     */
    fun updateCurrentWatchlist(name: String) {
        dataManager.watchListCurrent.value?.forEach { it ->
            val list = WatchListCurrent()
            if (name == it.name == true) {
                list.add(it)
                dataManager.viewWatchlistCurrent.value = list
                screenChange.value = true
            } else if (name == "All Watchlists" == true) {
                dataManager.viewWatchlistCurrent.value = dataManager.watchListCurrent.value
                screenChange.value = true
            }
        }
    }

    fun updateWatchlistCurrentApi(id: String, sortedBy: String) {
        dataManager.updateWatchlistCurrentApi(id, sortedBy, null, false, null)
    }

    /**
     * The consensus score may be a String, Double or Int; a String becomes 0.0f and numbers
     * convert, e.g. Double 3.5 to 3.5f, before the details are wrapped with an empty headline
     * list.
     */
    fun sendSelectedHoldingToManager(hold: HoldingDetails?) {
        // Normalize the consensus rating score to a Float
        if (hold?.consensusRatingScore is String) {
            hold.consensusRatingScore = 0.0f
        }
        if (hold?.consensusRatingScore is Double) {
            hold.consensusRatingScore = (hold.consensusRatingScore as Double).toFloat()
        }
        if (hold?.consensusRatingScore is Int) {
            hold.consensusRatingScore = (hold.consensusRatingScore as Int).toFloat()
        }
        val holding = Holding(
            ArrayList(),
            hold
        )
        dataManager.setHoldingSelected(holding)
    }

    fun searchText() = dataManager.searchText()

    fun search() {
        dataManager.mainSearch(dataManager.searchText().value)
    }

    fun selectedListId() = dataManager.currentWatchlistId

    fun viewWatchlistCurrent() = dataManager.viewWatchlistCurrent
}
