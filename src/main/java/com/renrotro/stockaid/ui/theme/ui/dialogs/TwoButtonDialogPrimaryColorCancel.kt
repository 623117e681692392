/*
 * Function object that forwards each call to the wrapped cancel callback.
 */
package com.renrotro.stockaid.ui.theme.ui.dialogs

internal class TwoButtonDialogPrimaryColorCancel(
    private val cancel: () -> Unit
) : Function0<Unit> {
    override operator fun invoke() {

        cancel()
    }
}
