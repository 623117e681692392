/*
 * Passes watch-list state from the data manager to the edit screen and holds a separate, editable
 * watch-list state.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.WatchList
import com.renrotro.stockaid.models.WatchListItem
import org.koin.core.component.KoinComponent

class EditWatchListVM : BaseVM(), KoinComponent{

    fun getWatchListsFromManager() : MutableState<WatchList?>{
        return dataManager.getWatchlistFromManager()
    }

    fun moveWatchlistItemSelected(): MutableState<WatchListItem?>{
        return dataManager.moveHoldingsWatchlistSelected()
    }

    /**
     * Starts as null, and nothing in this class sets it.
     */
    val watchListEdit = mutableStateOf<WatchList?>(null)
}
