/*
 * Removes the holding picked in the manager from the watchlist by its symbol, through the view
 * model. An empty symbol is passed when no holding is picked.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.navigation.NavController

import com.renrotro.stockaid.ui.theme.ui.mainScreens.details.HoldingDetailsVM

internal class RemoveFromWatchlistAction(
    private val viewModel: HoldingDetailsVM,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        val security = viewModel.holdingClickedFromManager.value?.holding?.symbol ?: ""
        viewModel.removeFromWatchlist(security, navController)
    }
}
