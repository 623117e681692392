/*
 * Builds per-holding callbacks that toggle the holding's id in the view model's selected map and
 * record the holding in moveChangedList.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import com.renrotro.stockaid.models.HoldingDetails

class SelectHoldingToggle(private val viewModel: MoveHoldingsViewModel, private val stock: HoldingDetails) :
    (Boolean) -> Unit {
    /**
     * checked is ignored; each call flips the entry, absent meaning unselected.
     */
    override fun invoke(checked: Boolean) {
        // An id absent from the map is unselected, so the first call selects it and the second
        // removes it.
        if (viewModel.selected[stock.id] == null) {
            viewModel.selected[stock.id] = true
        } else {
            viewModel.selected.remove(stock.id)
        }
        // Recorded on every toggle, so a holding selected and then deselected still stays in
        // moveChangedList.
        viewModel.moveChangedList[stock.id!!] = stock
    }
}

fun MoveHoldingSelection(viewModel: MoveHoldingsViewModel, stock: HoldingDetails) = SelectHoldingToggle(viewModel, stock)
