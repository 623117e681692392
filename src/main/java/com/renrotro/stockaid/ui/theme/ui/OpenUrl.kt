package com.renrotro.stockaid.ui.theme.ui

/**
 * Passes the given url on to [setUrl].
 */
internal class OpenUrl(private val setUrl: (String) -> Unit) : (String) -> Unit {

    /**
     * Forwards the url unchanged. Nothing is checked or encoded here.
     */
    override fun invoke(it: String) {
        setUrl(it)
    }
}
