/*
 * Room access to the categories table. Rows are keyed by the shop's peer id plus the message rid,
 * and lists are returned sorted by sortKey, ascending.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryDao {
    /**
     * A row with the same peerId and randomId is overwritten, so storing a category again updates
     * it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(categoryModels: List<CategoryModel>)

    @Query("delete from categories where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Removes every category of one shop.
     */
    @Query("delete from categories where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from categories where peerId = :peerId and randomId = :randomId")
    suspend fun getCategory(peerId: Int, randomId: Long): CategoryModel?

    @Query("select * from categories where peerId = :peerId and randomId = :randomId")
    fun getCategoryLive(peerId: Int, randomId: Long): LiveData<CategoryModel?>

    /**
     * The LiveData emits the list again whenever the table changes.
     */
    @Query("select * from categories where peerId = :peerId order by sortKey ASC")
    fun getCategoriesLive(peerId: Int): LiveData<List<CategoryModel>>

    @Query("select * from categories where peerId = :peerId order by sortKey ASC")
    suspend fun getCategories(peerId: Int): List<CategoryModel>
}
