/*
 * Room queries for the categories table, always filtered by the group's peer id. Each row is keyed
 * by (peerId, randomId).
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.core.modules.finance.entity.Tag

@Dao
interface CategoryDao {

    /**
     * A row with the same (peerId, randomId) is replaced, so a message that arrives twice leaves
     * one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(messages: List<CategoryModel>)

    @Query("delete from categories where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from categories where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Grouped by type and then sortKey; the LiveData emits again after each change to the table.
     */
    @Query("select * from categories where peerId=:peerId order by type, sortKey")
    fun getAllLive(peerId: Int): LiveData<List<CategoryModel>>

    @Query("select * from categories where peerId=:peerId and randomId=:randomId")
    suspend fun get(peerId: Int, randomId: Long): CategoryModel?

    @Query("select * from categories where peerId = :peerId and type=:type order by sortKey")
    suspend fun getAllWithType(peerId: Int, type: Tag.Type): List<CategoryModel>
}
