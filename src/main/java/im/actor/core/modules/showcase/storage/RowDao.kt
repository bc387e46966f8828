/*
 * Declares the Room queries for showcase rows in the show_row table, each limited to a single
 * peer. Writes are blocking calls. Reads are either suspend functions for one-off use or LiveData
 * that reruns when the tables change. Every query that returns a list orders it by sort_key.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RowDao {
    /**
     * REPLACE overwrites a stored row that clashes on the table's key, so one call both inserts
     * new rows and updates existing ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(rows: List<RowModel>)

    /** The rows of the showcases whose parent is parentId (null: the root showcase). */
    @Query("SELECT * FROM show_row WHERE peer_id = :peerId AND showcase_id IN (SELECT random_id FROM showcases WHERE peer_id = :peerId AND parent_id IS :parentId) ORDER BY sort_key")
    suspend fun getAllByShowcaseId(peerId: Long, parentId: Long?): List<RowModel>

    /**
     * Emits null while no such row is stored, for example after it is deleted.
     */
    @Query("SELECT * FROM show_row WHERE peer_id = :peerId AND random_id = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<RowModel?>

    /**
     * Null when no row matches.
     */
    @Query("SELECT * FROM show_row WHERE peer_id = :peerId AND random_id = :randomId")
    suspend fun get(peerId: Long, randomId: Long): RowModel?

    @Query("SELECT * FROM show_row WHERE peer_id = :peerId AND showcase_id = :showcaseId ORDER BY sort_key")
    suspend fun getList(peerId: Long, showcaseId: Long): List<RowModel>

    @Query("SELECT * FROM show_row WHERE peer_id = :peerId AND showcase_id = :showcaseId ORDER BY sort_key")
    fun getListLive(peerId: Long, showcaseId: Long): LiveData<List<RowModel>>

    /**
     * is_enabled is stored as 0 or 1, so = 1 keeps only the enabled rows.
     */
    @Query("SELECT * FROM show_row WHERE peer_id = :peerId AND showcase_id = :showcaseId AND is_enabled = 1 ORDER BY sort_key")
    fun getEnabledListLive(peerId: Long, showcaseId: Long): LiveData<List<RowModel>>

    /** How many of the rows randomIds names are still stored (0 once they are all deleted). */
    @Query("SELECT COUNT(*) FROM show_row WHERE peer_id = :peerId AND random_id IN (:randomIds)")
    fun getRemainingCount(peerId: Long, randomIds: LongArray): LiveData<Int>

    /**
     * Counts the rows stored directly under one showcase id.
     */
    @Query("SELECT COUNT(*) FROM show_row WHERE peer_id = :peerId AND showcase_id = :showcaseId")
    suspend fun getCountByParent(peerId: Long, showcaseId: Long): Int

    @Query("DELETE FROM show_row WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Long, randomId: Long)

    /**
     * Removes every row of the peer, across all of its showcases.
     */
    @Query("DELETE FROM show_row WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Long)
}
