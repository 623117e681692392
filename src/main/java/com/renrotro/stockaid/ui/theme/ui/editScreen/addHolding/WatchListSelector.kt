/*
 * Stores the chosen WatchListItem in viewModel.selectedList, the value SendHoldingsAction checks
 * for null before sending.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import com.renrotro.stockaid.models.WatchListItem

class WatchListSelector(val viewModel: AddHoldingVM) :(WatchListItem) -> Unit {
    override fun invoke(watchList: WatchListItem) {
        viewModel.selectedList.value = watchList
    }
}

fun watchListSelect(viewModel: AddHoldingVM) = WatchListSelector(viewModel)
