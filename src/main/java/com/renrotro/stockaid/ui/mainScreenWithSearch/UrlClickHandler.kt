/*
 * Forwards each URL string it is invoked with, unchanged, to setUrl.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

class UrlClickHandler(val setUrl: ((String) -> Unit)): (String) -> Unit {
    override fun invoke(url: String) = setUrl(url)
}
