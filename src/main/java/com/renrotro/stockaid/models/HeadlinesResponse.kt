/*
 * Wraps a list of HeadlineX records, and equality compares those lists element by element.
 */
package com.renrotro.stockaid.models

data class HeadlinesResponse(
    val headlines: List<HeadlineX>
)
