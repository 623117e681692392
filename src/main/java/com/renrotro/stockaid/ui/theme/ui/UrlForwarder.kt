/*
 * Wraps a setter as a callable that passes each string straight through.
 */
package com.renrotro.stockaid.ui.theme.ui

class UrlForwarder(
    val setUrl: (String) -> Unit
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        setUrl(it)
    }
}
