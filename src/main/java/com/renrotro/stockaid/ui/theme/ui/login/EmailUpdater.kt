/*
 * Text-change callback that stores each new value in the shared email state, so anything reading
 * it recomposes.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import androidx.compose.runtime.MutableState

internal class EmailUpdater(private val email: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        email.value = text
    }
}
