/*
 * Room DAO for islamic_offset: inserting replaces a row with the same id, and get() returns one
 * row with no ordering.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface IslamicOffsetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertIslamicOffset(islamicOffsetModel: IslamicOffsetModel)

    @Query("select * from islamic_offset limit 1")
    fun get(): IslamicOffsetModel
}
