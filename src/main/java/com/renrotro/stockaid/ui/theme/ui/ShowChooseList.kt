/*
 * Click handler that shows the choose-list by setting its shared visibility state to true.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.runtime.MutableState

class ShowChooseList(private val chooseListVis: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        chooseListVis.value = true
    }

}
