/*
 * Calendar event: date, type, URL and title as plain strings, keyed by symbol and prefix.
 */
package com.renrotro.stockaid.models

data class CalendarEvent(
    val eventDate: String,
    val eventType: String,
    val eventURL: String,
    val prefix: String,
    val symbol: String,
    val title: String
)
