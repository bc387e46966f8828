/*
 * Room queries over the ads table: reads as a one-shot suspend call or as observable LiveData,
 * bulk upsert, and clear.
 */
package im.actor.core.modules.ads.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object
 */
@Dao
interface AdsDao {

    /**
     * Get all
     */
    @Query("SELECT * FROM ads")
    suspend fun getAll(): List<AdvertiseModel>

    @Query("SELECT * FROM ads")
    fun getAllLive(): LiveData<List<AdvertiseModel>>

    /**
     * REPLACE overwrites any existing row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(advertiseModels: List<AdvertiseModel>)

    @Query("DELETE FROM ads")
    fun deleteAll()

}
