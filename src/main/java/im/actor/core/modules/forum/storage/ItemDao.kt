/*
 * Declares the queries on forum_items, each limited to one forum by peerId; ItemDao_Impl
 * implements them. Suspend functions run through coroutines, LiveData ones rerun whenever
 * forum_items changes, and plain ones run on the calling thread.
 */
package im.actor.core.modules.forum.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ItemDao {

    /**
     * A row with the same (peerId, randomId) is replaced whole, so an edit must pass every field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(items: List<ItemModel>)

    @Query("DELETE FROM forum_items WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM forum_items WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("UPDATE forum_items SET pending = :pending WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun updatePending(peerId: Int, randomId: Long, pending: Boolean)

    /**
     * Sections come back in sort_key order, the same order getAllLive uses.
     */
    @Query("SELECT * FROM forum_items WHERE peerId = :peerId AND type = :type ORDER BY sort_key")
    suspend fun getByType(peerId: Int, type: String): List<ItemModel>

    @Query("SELECT * FROM forum_items WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): ItemModel?

    @Query("SELECT * FROM forum_items WHERE peerId = :peerId AND randomId = :randomId")
    fun getLive(peerId: Int, randomId: Long): LiveData<ItemModel?>

    @Query("SELECT * FROM forum_items WHERE peerId = :peerId ORDER BY sort_key")
    fun getAllLive(peerId: Int): LiveData<List<ItemModel>>
}
