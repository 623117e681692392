/*
 * Declares the Room database holding the token, watch-list and review tables at schema version 1,
 * with one abstract accessor per DAO that Room implements.
 */
package com.renrotro.stockaid.utils.db

import androidx.room.RoomDatabase
import com.renrotro.stockaid.models.ReviewInfo
import com.renrotro.stockaid.models.Token
import com.renrotro.stockaid.models.WatchListItem
import com.renrotro.stockaid.utils.dao.ReviewDao
import com.renrotro.stockaid.utils.dao.TokenDao
import com.renrotro.stockaid.utils.dao.WatchListDao

// Fully qualified because this class shares the annotation's simple name
@androidx.room.Database(
    entities = [
        Token::class,
        WatchListItem::class,
        ReviewInfo::class
    ],
    version = 1
)

/**
 * Room generates this subclass; any entity schema change needs a higher version number.
 */
abstract class Database : RoomDatabase() {
    abstract fun tokenDao(): TokenDao
    abstract fun watchListDao(): WatchListDao
    abstract fun reviewDao(): ReviewDao
}
