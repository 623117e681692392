/*
 * Applies a chosen sort order string to shared state and closes the order dialog in a single step.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.moveHoldings

import androidx.compose.runtime.MutableState

class SetAscending(private val ascending : MutableState<String>, private val ascendingDialogVis : MutableState<Boolean>) :
    (String) -> Unit {
    override fun invoke(order : String ) {
        ascending.value = order
        ascendingDialogVis.value = false
    }
}
