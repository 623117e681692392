/*
 * Text-change callback that stores each new value in the shared name state, so anything reading it
 * recomposes.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

internal class NameUpdater(private val name: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        name.value = text
    }
}
