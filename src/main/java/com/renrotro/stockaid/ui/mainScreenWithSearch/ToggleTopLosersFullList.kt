/*
 * Flips the top-losers expanded flag on every call and ignores the string argument.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.MutableState

class ToggleTopLosersFullList(private val topLosersFullList: MutableState<Boolean>) :
    Function1<String, Unit> {
    override fun invoke(string: String) {
        topLosersFullList.value = !topLosersFullList.value
    }
}
