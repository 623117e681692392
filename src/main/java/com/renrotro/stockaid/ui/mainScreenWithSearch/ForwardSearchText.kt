/*
 * Passes each search text unchanged to the mainSearch callback, fitting it to the Function1 shape.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

private class ForwardSearchText(
    val mainSearch: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        mainSearch.invoke(text)
    }

}
