/*
 * Stores typed notes in the screen state and copies them into the selected holding, if one is
 * chosen.
 */
package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

internal class NotesChanged (
    private val notes: MutableState<String>,
    private val viewModel: AddHoldingVM
): Function1<String, Unit> {
    override fun invoke(text: String) {
        notes.value = text
        viewModel.holdingSelected.value?.notes = notes.value
    }

}
