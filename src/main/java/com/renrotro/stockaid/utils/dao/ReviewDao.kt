/*
 * Room access to the review table: a Flow that re-emits on table changes, a one-shot read, and an
 * insert that replaces rows sharing a key.
 */
package com.renrotro.stockaid.utils.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrotro.stockaid.models.ReviewInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface ReviewDao {

    @Query("SELECT * FROM ${ReviewInfo.TABLE_NAME}")
    fun listenToReview(): Flow<ReviewInfo?>


    @Query("SELECT * FROM ${ReviewInfo.TABLE_NAME}")
    fun getReviewInfo(): ReviewInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: ReviewInfo)
}
