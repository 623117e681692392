/*
 * Flips the top-gainers expanded flag on every call and ignores the string argument.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.MutableState

class ToggleTopGainersFullList(private val topGainersFullList: MutableState<Boolean>) :
    Function1<String, Unit> {
    override fun invoke(string: String) {
        topGainersFullList.value = !topGainersFullList.value
    }

}
