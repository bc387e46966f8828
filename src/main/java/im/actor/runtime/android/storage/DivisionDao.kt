/*
 * Room queries and writes for the divisions table; each insert replaces any row that shares its
 * id.
 */
package im.actor.runtime.android.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DivisionDao {
    /**
     * A null parentId is bound as SQL NULL, and = never matches NULL, so this query returns no
     * top-level rows.
     */
    @Query("select * from divisions where parentId = :parentId and type = :type order by title")
    fun get(parentId: Int?, type: Int): List<DivisionModel>

    @Query("select * from divisions where id in (:id)")
    fun get(id: List<Int>): List<DivisionModel>

    @Query("select * from divisions where type = 1 order by title")
    fun getCountries(): List<DivisionModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(divisionModel: DivisionModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(divisionModels: List<DivisionModel>)

    @Query("delete from divisions")
    fun deleteAll()
}
