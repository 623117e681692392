/*
 * Handles picking a crypto search result: invoked with an AutoFillItem, it clears the search view
 * model's holding from the manager, logs the symbol, then has the view model navigate to details.
 */
package com.renrotro.stockaid.utils

import android.util.Log
import androidx.navigation.NavHostController
import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM

/**
 * Search selection handler for crypto symbols.
 */
class OnCryptoSelected(
    private val searchVm: MainScreenWithSearchVM,
    private val tag: String,
    private val navController: NavHostController
) : (AutoFillItem) -> Unit {
    override fun invoke(item: AutoFillItem) {
        searchVm.holdingFromManager.value = null
        Log.e(tag, "nav with crypto = symbol = ${item.symbol}")
        // The type is fixed to "cryptocurrency"; OnStockEtfSelected calls the same method with
        // "stocketf".
        searchVm.searchCryptoNavToDetails(
            nav = navController,
            symbol = item.symbol,
            type = "cryptocurrency"
        )
    }
}
