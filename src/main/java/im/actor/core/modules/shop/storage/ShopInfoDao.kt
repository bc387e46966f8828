/*
 * Room access to the shop_info table, one row per (peerId, randomId): inserts that replace,
 * deletes of one row or of a whole shop, and a one-time or observed read of a peer's row.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ShopInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(shopInfoModels: List<ShopInfoModel>)

    @Query("delete from shop_info where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from shop_info where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Both reads return a single model even though the query matches on peerId alone, so only one
     * row per peer is expected.
     */
    @Query("select * from shop_info where peerId = :peerId")
    suspend fun getShopInfo(peerId: Int): ShopInfoModel?

    @Query("select * from shop_info where peerId = :peerId")
    fun getShopInfoLive(peerId: Int): LiveData<ShopInfoModel?>
}
