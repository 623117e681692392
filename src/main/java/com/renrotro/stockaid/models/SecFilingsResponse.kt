/*
 * Wraps a list of Filing values as a single response object.
 */
package com.renrotro.stockaid.models

data class SecFilingsResponse(
    val filings: List<Filing>
)
