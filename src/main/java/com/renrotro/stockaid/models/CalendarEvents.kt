/*
 * Wraps a list of CalendarEvent under the single calendarEvents property.
 */
package com.renrotro.stockaid.models

data class CalendarEvents(
    val calendarEvents: List<CalendarEvent>
)
