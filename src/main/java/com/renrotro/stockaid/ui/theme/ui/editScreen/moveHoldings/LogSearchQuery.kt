package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import android.util.Log

class LogSearchQuery(private val tag : String, private val viewModel: MoveHoldingsViewModel) : (String) -> Unit
{
    override fun invoke(res : String) {
        // Strip spaces from the query before searching
        val text = res.split(" ")
        // Example: "Apple  Inc" becomes "AppleInc"; only spaces go, tabs stay.
        var newText = ""
        for (t in text ) {
            newText += t
        }
        Log.e(tag, "MoveHoldingsScreen: ${newText.lowercase()}" )
        // Lowercased, so both log and search see "appleinc".
        viewModel.getWatchListCurrent(newText.lowercase(),
            EmptyAction2
        )
    }
}
