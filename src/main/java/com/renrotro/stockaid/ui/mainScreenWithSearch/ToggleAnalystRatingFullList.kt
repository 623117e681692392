package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.MutableState

// ==================== ANALYST RATINGS SECTION ====================

/** Flips analystRatingFullList between the short and the full list. */
internal class ToggleAnalystRatingFullList(
    private val analystRatingFullList: MutableState<Boolean>
) : (String) -> Unit {

    /**
     * The argument is ignored. Each call flips the flag, so two calls bring back the short list.
     */
    override fun invoke(string: String) {
        analystRatingFullList.value = !analystRatingFullList.value
    }
}
