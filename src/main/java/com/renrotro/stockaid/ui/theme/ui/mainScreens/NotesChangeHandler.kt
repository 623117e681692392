/*
 * Copies each new notes text straight into the held state, unfiltered.
 */
package com.renrotro.stockaid.ui.theme.ui.mainScreens

import androidx.compose.runtime.MutableState

class NotesChangeHandler(private var notes: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        notes.value = it
    }
}
