/*
 * Moves the checked holdings into the watchlist that dataManager reports as chosen; with no
 * watchlist chosen, the id is null and no request goes out.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

internal class MoveSelectedHoldingsAction (
    val viewModel: MoveHoldingsViewModel
) : Function0<Unit> {
    override fun invoke() {
        val id = viewModel.moveWatchlistItemSelected().value?.id
        viewModel.moveHoldingsToList(watchListId = id)
    }
}

internal fun MoveHoldingsViewModel.moveHoldings() = MoveSelectedHoldingsAction(this).invoke()
