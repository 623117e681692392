/*
 * Checks the inputs before sending. With no holdings selected it shows "Add Holdings". With
 * holdings but no watchlist it shows "Select a Watchlist". Only when both checks pass does it call
 * sendSelectedList.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import android.content.Context
import android.widget.Toast

class SendHoldingsAction(val viewModel: AddHoldingVM, val context: Context): () -> Unit {
    override fun invoke() {
        if(viewModel.holdingListSelected.isEmpty())
            Toast.makeText(context, "Add Holdings", Toast.LENGTH_LONG).show()
        else if(viewModel.selectedList.value == null)
            Toast.makeText(context, "Select a Watchlist", Toast.LENGTH_LONG).show()
        else viewModel.sendSelectedList()
    }
}

fun addClickAction(viewModel: AddHoldingVM, context: Context) = SendHoldingsAction(viewModel, context)
