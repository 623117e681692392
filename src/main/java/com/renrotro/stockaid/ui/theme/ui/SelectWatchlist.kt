/*
 * Handles a pick from the watchlist chooser. It records the id, shows progress and updates the
 * displayed name. It then either requests that list from the API with the current sort or clears
 * the shown list, and finally closes the chooser.
 */
package com.renrotro.stockaid.ui.theme.ui

import android.util.Log

import androidx.compose.runtime.MutableState

import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

/**
 * Selects the watchlist with the given id and reloads it with the current sort order.
 */
internal class SelectWatchlist(
    private val viewModel: MainVM,
    private val tag: String,
    private val selectedName: MutableState<String>,
    private val sortBy: MutableState<String>,
    private val chooseListVis: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(listId: String) {
        viewModel.selectedListId().value = listId
        viewModel.progVis.value = true
        // An unknown id or a null list gives a null item, which leads to the fallback name and the
        // else branch below.
        val item = viewModel.watchListCurrent.value?.find { it.id == viewModel.selectedListId().value }
        Log.e(tag, "MainScreen: ${item?.name}")
        selectedName.value = item?.name ?: "All Watchlists"

        // sort key is the sort label without spaces
        var sort = ""
        // For example, a label "Last Price" becomes the key "LastPrice".
        for (part in sortBy.value.split(" ")) {
            sort += part
        }

        val id = item?.id
        if (id != null) {
            viewModel.updateWatchlistCurrentApi(id, sort)
        } else {
            viewModel.viewWatchlistCurrent().value = null
        }
        viewModel.screenChange.value = true
        chooseListVis.value = false
    }
}
