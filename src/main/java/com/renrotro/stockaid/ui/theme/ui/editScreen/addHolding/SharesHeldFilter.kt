package com.renrotro.stockaid.ui.theme.ui.editScreen.addHolding

import androidx.compose.runtime.MutableState

// Accepts the input only with at most one decimal point and no commas.
internal class SharesHeldFilter (
    private val sharesHeld: MutableState<String?>
): Function1<String, Unit> {
    override fun invoke(text: String) {
        val accepted = text.split(".").size < 3 && !text.contains(",")
        // A rejected edit is dropped, so the field keeps its last accepted text.
        if (accepted) sharesHeld.value = text
    }

}
