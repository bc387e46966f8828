/*
 * Room queries over the decision table, keyed by peer id plus random id. Reads run once through
 * suspend calls or as LiveData that re-emits when the table changes, and deletes and the
 * pending-flag update address either one row or a whole peer.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DecisionDao {

    /**
     * Writes take OldDecisionModel rows, which DecisionModel.toOldModel() produces, while the
     * queries here return DecisionModel.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(decisionModels: List<OldDecisionModel>)

    @Query("SELECT * FROM decision WHERE peer_id = :peerId AND random_id = :randomId")
    suspend fun get(peerId: Long, randomId: Long): DecisionModel?

    @Query("DELETE FROM decision WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("DELETE FROM decision WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Long)

    @Query("SELECT * FROM decision WHERE peer_id = :peerId AND meeting_id = :meetingId")
    fun getByMeetingLive(peerId: Long, meetingId: Long): LiveData<List<DecisionModel>>

    @Query("SELECT * FROM decision WHERE peer_id = :peerId AND meeting_id = :meetingId")
    suspend fun getByMeeting(peerId: Long, meetingId: Long): List<DecisionModel>

    @Query("UPDATE decision SET pending = :pending WHERE peer_id = :peerId AND random_id = :randomId")
    fun updatePending(peerId: Long, randomId: Long, pending: Boolean)

    @Query("SELECT * FROM decision WHERE peer_id = :peerId")
    fun getAllLive(peerId: Long): LiveData<List<DecisionModel>>

    /**
     * Matches on random_id alone, so a row from any peer whose id is listed is returned.
     */
    @Query("SELECT * FROM decision WHERE random_id IN (:decisionIds)")
    suspend fun getDecisionsById(decisionIds: List<Long>): List<DecisionModel>
}
