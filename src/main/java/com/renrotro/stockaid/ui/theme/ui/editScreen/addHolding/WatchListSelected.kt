/*
 * Records the chosen watchlist as the view model's selectedList, which AddHoldingClick needs with
 * a non-null id before it adds anything. select is a shorthand that runs this once.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import com.renrotro.stockaid.models.WatchListItem

internal class WatchListSelected(
    private val viewModel: AddHoldingVM
) : Function1<WatchListItem, Unit> {
    override fun invoke(watchListItem: WatchListItem) {
        viewModel.selectedList.value = watchListItem
    }
}

internal fun AddHoldingVM.select(watchListItem: WatchListItem) = WatchListSelected(this).invoke(watchListItem)
