/*
 * Room data access for the "tags" table. Writes are batch upserts, deletes are by row key or by
 * whole peer, and reads come as one-shot suspend queries or LiveData streams that re-emit when the
 * table changes.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {

    /**
     * With REPLACE, a row that has the same (peerId, randomId) is removed and the new one is
     * written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(tagModels: List<TagModel>)

    @Query("DELETE FROM tags WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    /**
     * Returns null when no tag has that key.
     */
    @Query("SELECT * FROM tags WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): TagModel?

    @Query("SELECT * FROM tags WHERE peerId = :peerId ORDER BY peerId ASC")
    fun getAllLive(peerId: Long): LiveData<List<TagModel>>

    /**
     * Observes tags of every peer, not just one.
     */
    @Query("SELECT * FROM tags")
    fun getAllTagsLive(): LiveData<List<TagModel>>

    @Query("SELECT * FROM tags WHERE peerId = :peerId")
    suspend fun getAll(peerId: Long): List<TagModel>

    @Query("DELETE FROM tags WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)

}
