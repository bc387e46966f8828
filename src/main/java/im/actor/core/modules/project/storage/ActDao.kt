/*
 * Room DAO for the project stream, where each row is keyed by peer id and random id.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ActDao {

    /**
     * With REPLACE, a row whose key already exists is overwritten by the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(actModels: List<ActModel>)

    @Query("delete from acts where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("delete from acts where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * The LiveData emits again each time the acts table changes.
     */
    @Query("select * from acts where peerId = :peerId")
    fun getAll(peerId: Long): LiveData<List<ActModel>>

    @Query("select * from acts where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): ActModel?

    @Query("select * from acts where randomId = :randomId")
    fun getById(randomId: Long): LiveData<ActModel>
}
