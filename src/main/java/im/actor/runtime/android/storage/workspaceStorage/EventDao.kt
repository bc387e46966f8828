/*
 * Room DAO for EventModel rows: insert replaces a row with the same primary key, and reads come
 * back as LiveData that emits again when the table changes.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(eventModel: EventModel)

    @Query("select * from EventModel")
    fun getAllEvents(): LiveData<List<EventModel>>

    @Query("select * from EventModel where startDate >= :startDate order by startDate")
    fun getAllEventsByStartDate(startDate: Long): LiveData<List<EventModel>>

    /**
     * between includes both start and end.
     */
    @Query("select * from EventModel where startDate between :start and :end order by startDate")
    fun getEventsByDueDate(start: Long, end: Long): LiveData<List<EventModel>>
}
