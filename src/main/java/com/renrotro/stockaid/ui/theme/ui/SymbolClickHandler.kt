/*
 * Handles taps on the symbol text. It looks up an annotation tagged with the event's symbol at the
 * tapped character offset, and calls click with the event only if one is found.
 */
package com.renrotro.stockaid.ui.theme.ui

import androidx.compose.ui.text.AnnotatedString
import com.renrotro.stockaid.models.CalendarEventX

internal class SymbolClickHandler(
    private val annotated: AnnotatedString,
    private val event: CalendarEventX,
    private val click: (CalendarEventX) -> Unit
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        val tag = event.symbol
        val annotation = annotated.getStringAnnotations(tag = tag, start = offset, end = offset)
            .firstOrNull()
        if (annotation != null) {
            click(event)
        }
    }
}
