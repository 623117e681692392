package com.renrotro.stockaid.ui.theme.ui

import com.renrotro.stockaid.ui.theme.ui.mainScreens.MainVM

/**
 * Runs a search; the given text is not used.
 */
internal class Search(private val viewModel: MainVM) : (String) -> Unit {

    /**
     * The text argument is ignored, and search() gets no input from this callback.
     */
    override fun invoke(it: String) {
        viewModel.search()
    }
}
