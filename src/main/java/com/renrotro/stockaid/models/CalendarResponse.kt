/*
 * Wraps a list of CalendarEventX, not CalendarEvent, under the same property name.
 */
package com.renrotro.stockaid.models

data class CalendarResponse(
    val calendarEvents: List<CalendarEventX>
)
