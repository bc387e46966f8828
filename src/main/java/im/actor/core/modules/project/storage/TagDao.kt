/*
 * Room data access for the Tags table, where each tag row belongs to one peer and is keyed by its
 * randomId. Reads come in three forms: suspend queries for one-shot loads, LiveData queries that
 * Room re-runs whenever Tags changes, and a blocking getSync. Deletes and insertOrUpdate are plain
 * blocking calls, so callers pick the thread.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {

    @Query("SELECT * FROM Tags WHERE peerId = :peerId")
    suspend fun getAll(peerId: Int): List<TagModel>

    /**
     * Not filtered by peer, so observers see tags of every peer in one list.
     */
    @Query("SELECT DISTINCT * FROM Tags")
    fun getAllTagsLive(): LiveData<List<TagModel>>

    @Query("SELECT * FROM Tags WHERE peerId = :peerId")
    fun getAllLive(peerId: Int): LiveData<List<TagModel>>

    /**
     * Tags are the tag ids (randomId), as TaskModel keeps them; an empty list matches no row.
     */
    @Query("SELECT DISTINCT * FROM Tags WHERE peerId = :peerId AND randomId in (:tags)")
    fun getLiveTags(peerId: Int, tags: List<String>): LiveData<List<TagModel>>

    /**
     * One-shot form of getLiveTags, with the same randomId filter and the same empty-list
     * behaviour.
     */
    @Query("SELECT DISTINCT * FROM Tags WHERE peerId = :peerId AND randomId in (:tags)")
    suspend fun getTags(peerId: Int, tags: List<String>): List<TagModel>

    /**
     * As an operator, a call can be written dao[peerId, rid]; it returns null when that peer has
     * no such tag.
     */
    @Query("SELECT * FROM Tags WHERE peerId = :peerId AND randomId = :randomId")
    suspend operator fun get(peerId: Int, randomId: Long): TagModel?

    @Query("SELECT * FROM Tags WHERE peerId = :peerId AND randomId = :randomId")
    fun getSync(peerId: Int, randomId: Long): TagModel?

    @Query("delete from Tags where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Removes every tag of the peer, for example before a full reload through insertOrUpdate.
     */
    @Query("delete from Tags where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * A row whose (peerId, randomId) already exists is replaced whole, so fields left out of the
     * new model do not survive.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(tagModels: List<TagModel>)

}
