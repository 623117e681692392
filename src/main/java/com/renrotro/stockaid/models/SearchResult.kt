/*
 * Wraps a list of Result entries; the list is a var, so it can be replaced later.
 */
package com.renrotro.stockaid.models

data class SearchResult(
    var results: List<Result>
)
