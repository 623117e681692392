/*
 * Stores a single token string as a row in a Room table.
 */
package com.renrotro.stockaid.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Id defaults to 1, so every default-built Token shares the same primary key.
 */
@Entity(tableName = Token.TABLE_NAME)
class Token(
    @PrimaryKey
    var id: Int = 1,
    var token: String = ""
): Serializable
{
    companion object {
        const val TABLE_NAME = "token"
    }
}
