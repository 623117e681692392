/*
 * Room entity that stores one watch list per row in the table named by TABLE_NAME, keyed by id.
 */
package com.renrotro.stockaid.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = WatchListItem.TABLE_NAME)
data class WatchListItem(
    @PrimaryKey
    val id: String,
    val displayPriority: Int,
    val name: String
):Serializable
{
    companion object {
        const val TABLE_NAME = "watchlist"
    }
}
