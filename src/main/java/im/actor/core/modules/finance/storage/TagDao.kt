/*
 * Room access to the tags table, each query limited to one group by peerId, with lists ordered by
 * sortKey. Inserts REPLACE rows that clash on the (peerId, randomId) key, and getAllLive emits
 * again after any change to tags.
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(tagModels: List<TagModel>)

    @Query("delete from tags where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from tags where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from tags where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TagModel?

    @Query("select * from tags where peerId = :peerId order by sortKey")
    suspend fun getAll(peerId: Int): List<TagModel>

    @Query("select * from tags where peerId = :peerId order by sortKey")
    fun getAllLive(peerId: Int): LiveData<List<TagModel>>

    /**
     * Ids the group does not have are skipped, and rows come in sortKey order rather than in the
     * order of ids.
     */
    @Query("select * from tags where peerId = :peerId and randomId in (:ids) order by sortKey")
    suspend fun getByIds(peerId: Int, ids: List<Long>): List<TagModel>
}
