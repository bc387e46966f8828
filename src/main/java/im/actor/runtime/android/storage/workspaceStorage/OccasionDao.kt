/*
 * Room DAO for the occasions table: a suspending bulk insert that replaces rows by id, and one
 * blocking read for each calendarType value, 1, 2 and 3.
 */
package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OccasionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(occasionModels: List<OccasionModel?>?)

    @Query("select * from occasions where calendarType = 1")
    fun getPersianOccasions(): List<OccasionModel>?

    @Query("select * from occasions where calendarType = 2")
    fun getGregorianOccasions(): List<OccasionModel>?

    @Query("select * from occasions where calendarType = 3")
    fun getIslamicOccasions(): List<OccasionModel>?
}
