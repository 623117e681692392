/*
 * Another immutable five-field record; since every property is a val, changed values need copy()
 * rather than mutation.
 */
package com.renrotro.stockaid.models

data class HighestPEStock(val id: String,
                          val metric: Float,
                          val name: String,
                          val prefix: String,
                          val symbol: String)
