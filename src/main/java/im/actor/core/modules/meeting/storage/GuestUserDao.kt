/*
 * Room interface to the guests of a group's meetings. Inserts, the pending update and deletes run
 * blocking on the caller's thread. get, getByIds and getGuestUsers suspend, and getLive emits the
 * peer's guests again after the table changes.
 */
package im.actor.core.modules.meeting.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The external guests of a group's meetings ("guest_users"), keyed by (peerId, randomId).
 */
@Dao
interface GuestUserDao {

    /**
     * A guest whose key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(guestUsers: List<GuestUserModel>)

    /**
     * Returns null when no guest matches.
     */
    @Query("SELECT * FROM guest_users WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): GuestUserModel?

    @Query("SELECT * FROM guest_users WHERE peerId = :peerId AND randomId IN (:ids) ORDER BY sortKey")
    suspend fun getByIds(peerId: Int, ids: List<Long>): List<GuestUserModel>?

    @Query("SELECT * FROM guest_users WHERE peerId = :peerId ORDER BY sortKey")
    suspend fun getGuestUsers(peerId: Int): List<GuestUserModel>

    @Query("SELECT * FROM guest_users WHERE peerId = :peerId ORDER BY sortKey")
    fun getLive(peerId: Int): LiveData<List<GuestUserModel>>

    @Query("UPDATE guest_users SET pending = :pending WHERE peerId = :peerId AND randomId = :randomId")
    fun updatePending(peerId: Int, randomId: Long, pending: Boolean)

    @Query("DELETE FROM guest_users WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Removes every guest of the group; the peer id here is a Long.
     */
    @Query("DELETE FROM guest_users WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
