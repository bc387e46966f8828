/*
 * Queries on edu_items: replacing inserts, deletes by item or by group, and reads of one group's
 * items. Reads run once from a coroutine or as LiveData that updates when the table changes. List
 * reads come back ordered by sort_key.
 */
package im.actor.core.modules.education.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ItemDao {

    /**
     * A row with the same (peerId, randomId) is replaced whole, so updating an item means
     * inserting its full new state.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(items: List<ItemModel>)

    @Query("DELETE FROM edu_items WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM edu_items WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("SELECT * FROM edu_items WHERE peerId = :peerId AND type = :type ORDER BY sort_key")
    suspend fun getByType(peerId: Int, type: String): List<ItemModel>

    /**
     * Root items have a null sectionId and never match here, because = against NULL is not true in
     * SQL.
     */
    @Query("SELECT * FROM edu_items WHERE peerId = :peerId AND sectionId = :sectionId ORDER BY sort_key")
    suspend fun getBySection(peerId: Int, sectionId: Long): List<ItemModel>

    @Query("SELECT * FROM edu_items WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): ItemModel?

    @Query("SELECT * FROM edu_items WHERE peerId = :peerId AND randomId = :randomId")
    fun getLive(peerId: Int, randomId: Long): LiveData<ItemModel>

    @Query("SELECT * FROM edu_items WHERE peerId = :peerId ORDER BY sort_key")
    fun getAllLive(peerId: Int): LiveData<MutableList<ItemModel>>
}
