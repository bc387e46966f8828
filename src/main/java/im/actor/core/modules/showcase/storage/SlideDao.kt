/*
 * Room access to the slider table per peer. Slides are upserted with replace-on-conflict, observed
 * as a list sorted by descending sortKey, fetched one at a time by peer and randomId, and deleted
 * singly or per peer.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SlideDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(slideModel: SlideModel)

    @Query("select * from slider where peerId = :peerId order by sortKey desc")
    fun getAll(peerId: Long): LiveData<List<SlideModel>?>

    /**
     * Returns null when no row matches the pair.
     */
    @Query("select * from slider where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): SlideModel?

    @Query("delete from slider where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("delete from slider where peerId = :peerId")
    fun deleteAll(peerId: Long)
}
