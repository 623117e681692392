/*
 * Wraps an accept callback as a function object that just forwards calls.
 */
package com.renrotro.stockaid.ui.theme.ui.dialogs

internal class DialogWithTextFieldAccept(
    private val accept: () -> Unit
) : Function0<Unit> {
    override operator fun invoke() {

        accept()
    }
}
