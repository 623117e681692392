package com.renrotro.stockaid.ui.theme.ui.mainScreens.overview

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        // Exposes the measurer as design info so tooling can inspect the constraint layout.
        it.designInfoProvider = measurer
    }
}
