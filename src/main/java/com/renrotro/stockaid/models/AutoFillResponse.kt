/*
 * Wraps AutoFillItem entries in a read-only List named results.
 */
package com.renrotro.stockaid.models

data class AutoFillResponse(
    val results: List<AutoFillItem>
)
