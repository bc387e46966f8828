/*
 * Room access to a shop's tags, keyed by (peerId, randomId): inserts that replace, deletes of one
 * tag or of a whole shop, and reads that list tags with the highest sortKey first. Reads come as a
 * one-time suspend call, as LiveData that re-queries when the tags table changes, or as a blocking
 * call.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(items: List<TagModel>)

    @Query("delete from tags where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from tags where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from tags where peerId = :peerId order by sortKey desc")
    suspend fun getAll(peerId: Int): List<TagModel>

    /** randomIds are the tag ids as text; an empty list matches no tag. */
    @Query("select * from tags where peerId = :peerId and randomId in (:randomIds) order by sortKey desc")
    suspend fun getTags(peerId: Int, randomIds: List<String>): List<TagModel>

    @Query("select * from tags where peerId = :peerId and randomId in (:randomIds) order by sortKey desc")
    fun getLiveTags(peerId: Int, randomIds: List<String>): LiveData<List<TagModel>>

    @Query("select * from tags where peerId = :peerId order by sortKey desc")
    fun getAllLive(peerId: Int): LiveData<List<TagModel>>

    /**
     * get suspends, while getSync blocks the calling thread. Since ShopStorage's builder doesn't
     * allow queries on the main thread, getSync must be called from a background thread. Both
     * return null when no tag has that key.
     */
    @Query("select * from tags where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TagModel?

    @Query("select * from tags where peerId = :peerId and randomId = :randomId")
    fun getSync(peerId: Int, randomId: Long): TagModel?
}
