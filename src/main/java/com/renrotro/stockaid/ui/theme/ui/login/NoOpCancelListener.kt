/*
 * Cancellation listener that ignores cancellation; one shared instance serves every signal.
 */
package com.renrotro.stockaid.ui.theme.ui.login

import android.os.CancellationSignal

internal object NoOpCancelListener : CancellationSignal.OnCancelListener {
    override fun onCancel() { }
}
