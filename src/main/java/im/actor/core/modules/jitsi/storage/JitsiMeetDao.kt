/*
 * Room queries on the jitsi_meet table, keyed by peer id and meet id. The suspend reads return a
 * single row or null, and the LiveData reads emit again whenever the table changes.
 */
package im.actor.core.modules.jitsi.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface JitsiMeetDao {

    /**
     * REPLACE overwrites any row that has the same peer id and meet id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(jitsiMeetModel: JitsiMeetModel)

    @Query("Select * From jitsi_meet Where peer_id = :peerId AND meet_id = :meetId")
    suspend fun get(peerId: Int, meetId: String): JitsiMeetModel?

    @Query("Select * From jitsi_meet Where peer_id = :peerId AND meet_id = :meetId")
    fun getLive(peerId: Int, meetId: String): LiveData<JitsiMeetModel?>

    @Query("Select * From jitsi_meet Where peer_id = :peerId")
    fun getAll(peerId: Int): LiveData<List<JitsiMeetModel>>

    /**
     * Returns the newest row by date, or null when the peer has no calls.
     */
    @Query("Select * From jitsi_meet Where peer_id = :peerId order by date desc limit 1")
    suspend fun getRecentCall(peerId: Int): JitsiMeetModel?

    @Query("DELETE FROM jitsi_meet WHERE peer_id = :peerId AND meet_id = :meetId")
    fun delete(peerId: Int, meetId: String)

    /**
     * Clears the whole call history of a single peer.
     */
    @Query("DELETE FROM jitsi_meet WHERE peer_id = :peerId")
    fun deleteByPeer(peerId: Int)
}
