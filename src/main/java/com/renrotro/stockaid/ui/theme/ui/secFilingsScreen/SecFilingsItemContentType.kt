/*
 * Turns a per-item content-type function into a lookup by index over a fixed list.
 */
package com.renrotro.stockaid.ui.theme.ui.secFilingsScreen

class SecFilingsItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
