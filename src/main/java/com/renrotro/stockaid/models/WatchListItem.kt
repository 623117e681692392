package com.renrotro.stockaid.models

import java.io.Serializable

/**
 * Same id, priority and name as WatchListCurrentItem, but without holdings.
 */
data class WatchListItem(
    val id: String,
    val displayPriority: Int,
    val name: String
):Serializable
