/*
 * Room access to shop products. Every query is filtered by the shop's peer id. One-shot suspend
 * reads sit next to LiveData versions that emit again when the table changes.
 */
package im.actor.core.modules.shop.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProductDao {
    /**
     * A row that conflicts with an existing one on its primary key replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(products: List<ProductModel>)

    @Query("delete from products where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from products where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from products where peerId = :peerId and randomId = :randomId")
    suspend fun getProduct(peerId: Int, randomId: Long): ProductModel?

    @Query("select * from products where peerId = :peerId and randomId = :randomId")
    fun getProductLive(peerId: Int, randomId: Long): LiveData<ProductModel?>

    /**
     * Returns the products stored with this category id, in no set order.
     */
    @Query("select * from products where peerId = :peerId and categoryId =:categoryId")
    suspend fun getCategoryProducts(peerId: Int, categoryId: Long): List<ProductModel>

    @Query("select * from products where peerId = :peerId and categoryId =:categoryId")
    fun getCategoryProductsLive(peerId: Int, categoryId: Long): LiveData<List<ProductModel>>

    /**
     * There is no ORDER BY, so the row order is left to SQLite.
     */
    @Query("select * from products where peerId = :peerId")
    fun getProductsLive(peerId: Int): LiveData<List<ProductModel>>

    @Query("select * from products where peerId = :peerId")
    suspend fun getProducts(peerId: Int): List<ProductModel>

    /**
     * Returns at most limit rows with the highest soldCount first; limit 5 with only 3 products
     * gives 3, and ties come in no set order.
     */
    @Query("select * from products where peerId = :peerId order by soldCount desc limit :limit")
    fun getTopSellingProductsLive(peerId: Int, limit: Int): LiveData<List<ProductModel>>
}
