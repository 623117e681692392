/*
 * Room access to watch-list rows, shaped like the token DAO except that inserts ignore conflicts,
 * so an existing row with the same key is kept rather than overwritten.
 */
package com.renrotro.stockaid.utils.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrotro.stockaid.models.WatchListItem
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchListDao {

    /**
     * Emits a single row, the first or null when empty, on each table change; getWatchlist returns
     * all rows.
     */
    @Query("SELECT * FROM ${WatchListItem.TABLE_NAME}")
    fun listenToWatchlist(): Flow<WatchListItem?>

    @Query("SELECT * FROM ${WatchListItem.TABLE_NAME}")
    fun getWatchlistItem(): WatchListItem?

    @Query("SELECT * FROM ${WatchListItem.TABLE_NAME}")
    fun getWatchlist(): List<WatchListItem>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg obj: WatchListItem)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(list: List<WatchListItem>)

    @Query("DELETE FROM ${WatchListItem.TABLE_NAME}")
    fun nukeWatchlist()

    @Delete
    fun delete(vararg obj: WatchListItem)

    @Delete
    fun delete(list: List<WatchListItem>)
}
