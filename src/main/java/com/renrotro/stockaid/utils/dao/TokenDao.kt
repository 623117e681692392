/*
 * Room access to the token table: observe it, read one or all rows, insert with replace on
 * conflict, delete given rows, or clear the whole table.
 */
package com.renrotro.stockaid.utils.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrotro.stockaid.models.Token
import kotlinx.coroutines.flow.Flow

@Dao
interface TokenDao {

    @Query("SELECT * FROM ${Token.TABLE_NAME}")
    fun listenToToken(): Flow<Token?>

    @Query("SELECT * FROM ${Token.TABLE_NAME}")
    fun getToken(): Token?

    @Query("SELECT * FROM ${Token.TABLE_NAME}")
    fun getTokenList(): List<Token>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: Token)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<Token>)

    /**
     * Removes every row, unlike delete, which matches the given rows by primary key.
     */
    @Query("DELETE FROM ${Token.TABLE_NAME}")
    fun nukeToken()

    @Delete
    fun delete(vararg obj: Token)

    @Delete
    fun delete(list: List<Token>)
}
