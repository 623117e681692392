/*
 * Converts a tapped insider trade into a getHoldingNavToDetails call on the main view model, using
 * the trade's prefix and symbol and the held navigation controller.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.navigation.NavController
import com.renrotro.stockaid.models.InsiderTrade
import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

internal class InsiderTradeClickHandler(
    private val viewModel: MainVM,
    private val navController: NavController
) : (InsiderTrade) -> Unit {
    override operator fun invoke(it: InsiderTrade) {
        viewModel.getHoldingNavToDetails(
            navController,
            it.prefix,
            it.symbol
        )
    }
}
