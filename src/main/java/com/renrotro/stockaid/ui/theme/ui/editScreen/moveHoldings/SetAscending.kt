package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.compose.runtime.MutableState

class SetAscending(private val ascending : MutableState<String>, private val ascendingDialogVis : MutableState<Boolean>) :
    (String) -> Unit {
    /**
     * Stores the chosen sort order and closes the dialog together.
     */
    override fun invoke(it : String ) {
        ascending.value = it
        ascendingDialogVis.value = false
    }
}
