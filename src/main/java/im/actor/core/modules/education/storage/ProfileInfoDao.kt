/*
 * Queries on profile_info, where each row records that a user registered in a group. Rows are
 * replaced by key and can be read once from a coroutine or watched as LiveData.
 */
package im.actor.core.modules.education.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProfileInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(profileInfoModels: List<ProfileInfoModel>)

    @Query("delete from profile_info where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from profile_info where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /** Every registered member of the group but userId. */
    @Query("select * from profile_info where peerId = :peerId and userId!=:userId")
    fun getProfilesInfoLive(peerId: Int, userId: Int): LiveData<List<ProfileInfoModel>>

    /**
     * Same filter as getProfilesInfoLive, read once: every registration row of the group except
     * those of userId.
     */
    @Query("select * from profile_info where peerId = :peerId and userId!=:userId")
    suspend fun getProfilesInfo(peerId: Int, userId: Int): List<ProfileInfoModel>

    /**
     * The key is (peerId, randomId), so a user can have several rows. Room returns the first row
     * found, or null when there is none.
     */
    @Query("select * from profile_info where peerId = :peerId and userId=:userId")
    suspend fun getProfileInfo(peerId: Int, userId: Int): ProfileInfoModel?

    @Query("select * from profile_info where peerId = :peerId and userId=:userId")
    fun getProfileInfoLive(peerId: Int, userId: Int): LiveData<ProfileInfoModel>
}
