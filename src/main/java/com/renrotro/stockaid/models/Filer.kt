/*
 * Immutable pair of strings, filerType and title, with generated equality and copy.
 */
package com.renrotro.stockaid.models

data class Filer(
    val filerType: String,
    val title: String
)
