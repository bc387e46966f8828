/*
 * Room access to the category_items table, scoped by peer. Items are upserted by
 * replace-on-conflict, listed per category by descending sortKey as LiveData, fetched all at once
 * in a suspend call, and removed singly or per peer.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(categoryItem: CategoryItemModel)

    @Query("select * from category_items where peerId = :peerId and categoryId = :categoryId order by sortKey desc")
    fun getListByCategory(peerId: Long, categoryId: Long): LiveData<List<CategoryItemModel>>

    /**
     * There is no ordering clause, so rows come back in whatever order the database yields.
     */
    @Query("select * from category_items where peerId = :peerId")
    suspend fun getAll(peerId: Long): List<CategoryItemModel>?

    @Query("delete from category_items where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("delete from category_items where peerId = :peerId")
    fun deleteAll(peerId: Long)
}
