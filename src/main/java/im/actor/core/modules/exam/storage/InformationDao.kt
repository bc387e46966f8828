/*
 * Declares the Room writes for the information table: a REPLACE insert of one row, and deletes by
 * exam alone or by exam and row.
 */
package im.actor.core.modules.exam.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The info-page entries of exam submissions.
 */
@Dao
interface InformationDao {
    /**
     * A row with the same (peerId, randomId) is replaced whole rather than rejected, so an update
     * must carry every field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(info: InformationModel)

    @Query("delete from information where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from information where peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
