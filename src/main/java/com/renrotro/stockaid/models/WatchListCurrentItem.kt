/*
 * One watch list with its holdings, Serializable so WatchListCurrent can hold it.
 */
package com.renrotro.stockaid.models

import java.io.Serializable

data class WatchListCurrentItem(
    val displayPriority: Int,
    val holdings: List<HoldingDetails>,
    val id: String,
    val name: String
): Serializable
