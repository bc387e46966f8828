/*
 * Room data access for the note table, whose rows are keyed by peer_id plus random_id. It writes,
 * flags, deletes and watches notes by date range.
 */
package im.actor.core.modules.note.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NoteDao {
    /**
     * REPLACE means a model whose peer_id and random_id already exist overwrites that row, so this
     * call serves both insert and update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(noteModels: List<NoteModel>)

    /**
     * Only this method suspends; the other calls run on the caller's thread.
     */
    @Query("UPDATE note SET isPending = :isPending WHERE peer_id = :peerId AND random_id = :randomId")
    suspend fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    @Query("DELETE FROM note WHERE peer_id = :peerId AND random_id = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * BETWEEN includes both ends, so a note dated exactly start or end is returned; the LiveData
     * re-emits whenever the table changes.
     */
    @Query("SELECT * FROM note WHERE date BETWEEN :start AND :end")
    fun getNotesWithDateRangeLive(start: Long, end: Long): LiveData<List<NoteModel>>

    @Query("SELECT * FROM note WHERE peer_id = :peerId AND date BETWEEN :start AND :end")
    fun getNotesWithDateRangeLive(peerId: Int, start: Long, end: Long): LiveData<List<NoteModel>>

    @Query("DELETE FROM note")
    fun deleteAll()

}
