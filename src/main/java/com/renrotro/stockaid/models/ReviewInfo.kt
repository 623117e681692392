/*
 * Room entity keyed by a first-open timestamp, with two optional flags that stay null until set.
 */
package com.renrotro.stockaid.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is a companion constant, so annotations and queries can share one compile-time
 * string.
 */
@Entity(tableName = ReviewInfo.TABLE_NAME)
data class ReviewInfo(
    @PrimaryKey
    val firstOpen: Long,
    val tookAction: Boolean? = null,
    val declined: Boolean? = null
)
{
    companion object {
        const val TABLE_NAME = "review_info"
    }
}
