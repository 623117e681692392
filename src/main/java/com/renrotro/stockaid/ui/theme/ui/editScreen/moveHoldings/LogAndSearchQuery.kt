/*
 * Turns a search query into a space-free lowercase key, logs it, and asks the view model to load
 * the current watch list for it; e.g. "Apple Inc" becomes "applei nc" without the space, that is
 * "appleinc".
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import android.util.Log

class LogAndSearchQuery(private val tag : String, private val viewModel: MoveHoldingsViewModel) : (String) -> Unit
{
    override fun invoke(query : String) {
        // Strip spaces from the query before searching
        val words = query.split(" ")
        var newText = ""
        for (word in words ) {
            newText += word
        }
        Log.e(tag, "MoveHoldingsScreen: ${newText.lowercase()}" )
        viewModel.getWatchListCurrent(newText.lowercase(),
            WatchListLoadedNoOp
        )
    }
}
