/*
 * Room queries over the agenda table, whose rows are identified by peer id plus random id. Writes
 * go in batches with replace-on-conflict, while reads come either once through suspend calls or as
 * LiveData that re-emits when the table changes.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao()
interface AgendaDao {

    /**
     * A row sharing peer_id and random_id with an existing one replaces it entirely, so every
     * column is taken from the passed model.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(agendaModels: List<AgendaModel>)

    @Query("SELECT * FROM agenda WHERE peer_id = :peerId AND random_id = :randomId")
    suspend fun get(peerId: Long, randomId: Long): AgendaModel?

    @Query("SELECT * FROM agenda WHERE peer_id = :peerId AND random_id = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<AgendaModel?>?

    @Query("SELECT * FROM agenda WHERE peer_id = :peerId")
    fun getAllLive(peerId: Long): LiveData<List<AgendaModel>>

    @Query("DELETE FROM agenda WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM agenda WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Long)

    @Query("SELECT * FROM agenda WHERE peer_id = :peerId AND meeting_id = :meetingId")
    fun getByMeetingLive(peerId: Long, meetingId: Long): LiveData<List<AgendaModel>>

    @Query("SELECT * FROM agenda WHERE peer_id = :peerId AND meeting_id = :meetingId")
    suspend fun getByMeeting(peerId: Long, meetingId: Long): List<AgendaModel>

    /**
     * Changes only the pending column; all other fields keep their stored values.
     */
    @Query("UPDATE agenda SET pending = :pending WHERE peer_id = :peerId AND random_id = " +
            ":randomId")
    fun updatePending(peerId: Long, randomId: Long, pending: Boolean)
}
