/*
 * Room data-access interface for the categories table, scoped per peer. Rows are upserted by
 * replace-on-conflict inserts and read back as a paged source, observable lists, single live rows
 * or a one-shot suspend lookup, with lists ordered by sortKey, highest first.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryDao {

    /**
     * REPLACE means inserting a row whose peerId and randomId already exist overwrites it, so this
     * one call both adds and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(categoriesModel: CategoryModel)

    @Query("select * from categories where peerId = :peerId order by sortKey desc")
    fun getPagedList(peerId: Long): DataSource.Factory<Int, CategoryModel>

    @Query("select * from categories where peerId = :peerId and randomId = :randomId")
    fun getLive(peerId: Long, randomId: Long): LiveData<CategoryModel?>

    @Query("select * from categories where peerId = :peerId order by sortKey desc")
    fun getList(peerId: Long): LiveData<List<CategoryModel>>

    @Query("select * from categories where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): CategoryModel?

    @Query("delete from categories where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    @Query("delete from categories where peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
