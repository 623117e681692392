/*
 * Same fields as CalendarEvent, but a distinct type, so neither assigns to the other.
 */
package com.renrotro.stockaid.models

data class CalendarEventX(
    val eventDate: String,
    val eventType: String,
    val eventURL: String,
    val prefix: String,
    val symbol: String,
    val title: String
)
