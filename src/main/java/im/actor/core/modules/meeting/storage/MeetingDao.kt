/*
 * Room data access for the "meeting" table. Rows are identified by the pair (peerId, randomId).
 * Writes go through insertOrUpdate, and the pending flag can be changed in place. Reads come
 * either as LiveData, which Room refreshes when the table changes, or as suspend one-shot lookups.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MeetingDao {
    /**
     * With REPLACE, a model whose (peerId, randomId) already exists overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(meetingModels: List<MeetingModel>)

    @Query("SELECT * FROM meeting WHERE peerId = :peerId")
    fun getAll(peerId: Long): LiveData<List<MeetingModel>>

    @Query("SELECT * FROM meeting WHERE peerId =:peerId AND randomId =:randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<MeetingModel>

    @Query("SELECT * FROM meeting WHERE peerId =:peerId AND randomId =:randomId")
    suspend fun get(peerId: Long, randomId: Long): MeetingModel

    @Query("DELETE FROM meeting WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM meeting WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)

    @Query("UPDATE meeting SET pending = :pending WHERE peerId = :peerId AND randomId =:randomId")
    fun updatePending(peerId: Long, randomId: Long, pending: Boolean)

    /**
     * Matches on randomId alone across every peer, so two peers sharing a randomId both come back.
     */
    @Query("SELECT * FROM meeting WHERE randomId IN (:meetingIds)")
    suspend fun getMeetingsById(meetingIds: List<Long>): List<MeetingModel>
}
