/*
 * Room data access for the rows table, scoped per peer: suspend reads return snapshots, LiveData
 * reads re-emit when the table changes, and writes replace or delete rows by peer and random id.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface RowItemDao {
    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND uid IS NOT NULL ORDER BY sort_key ASC")
    suspend fun getAllThatHaveUid(peerId: Long): List<RowItemModel>

    /**
     * No ORDER BY here, so row order is whatever the database returns; the ordered, limited
     * variant is getLimitedByRow.
     */
    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND row_id = :rowId ")
    fun getListByRowLive(peerId: Long, rowId: Long): LiveData<List<RowItemModel>>

    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND row_id = :rowId ")
    suspend fun getListByRow(peerId: Long, rowId: Long): List<RowItemModel>


    /**
     * Counts the peer's rows whose random id is outside the given array, for example 5 rows with 2
     * of them listed gives 3.
     */
    @Transaction
    @Query("SELECT COUNT(*) FROM rows WHERE pid = :peerId AND rid NOT IN (:randomIds)")
    fun getRemainingCount(peerId: Long, randomIds: LongArray): LiveData<Int>

    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND row_id = :rowId ORDER BY sort_key ASC LIMIT :num")
    fun getLimitedByRow(peerId: Long, rowId: Long, num: Int): LiveData<List<RowItemModel>>


    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND rid = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<RowItemModel?>

    /**
     * Rows with a null or false flag are excluded, since only a stored 1 matches.
     */
    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND row_id = :rowId AND has_internal_showcase = 1")
    suspend fun getHavingInternalShowcase(peerId: Long, rowId: Long): List<RowItemModel?>


    @Transaction
    @Query("SELECT * FROM rows WHERE pid = :peerId AND rid = :randomId")
    suspend fun get(peerId: Long, randomId: Long): RowItemModel?

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(rowItems: List<RowItemModel>)

    @Transaction
    @Query("DELETE FROM rows WHERE pid = :peerId AND rid= :randomId")
    fun delete(peerId: Long, randomId: Long)

    /**
     * Clears every row of one peer; other peers' rows stay.
     */
    @Transaction
    @Query("DELETE FROM rows WHERE pid = :peerId")
    fun deleteAll(peerId: Long)
}
