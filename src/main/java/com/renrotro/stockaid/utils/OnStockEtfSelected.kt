/*
 * Handles picking a stock or ETF search result: invoked with an AutoFillItem, it clears the view
 * model's holding from the manager and navigates to details for the symbol.
 */
package com.renrotro.stockaid.utils

import androidx.navigation.NavHostController
import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.ui.mainScreenWithSearch.MainScreenWithSearchVM

/**
 * Search selection handler for stock/ETF symbols.
 */
class OnStockEtfSelected(
    private val searchVm: MainScreenWithSearchVM,
    private val navController: NavHostController
) : (AutoFillItem) -> Unit {
    override fun invoke(item: AutoFillItem) {
        searchVm.holdingFromManager.value = null
        // Reuses searchCryptoNavToDetails; the type "stocketf" is the only argument that differs
        // from the crypto handler's call.
        searchVm.searchCryptoNavToDetails(
            nav = navController,
            symbol = item.symbol,
            type = "stocketf",
        )
    }
}
