/*
 * Gives the shop screens read access to the local shop database, with every query filtered by the
 * peer's peerId. LiveData results are meant to be observed; the suspend functions return one
 * current value and must be called from a coroutine.
 */
package im.actor.core.modules.shop.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel

/**
 * The shop screens' reads of the local shop database, each scoped to the shop's peer.
 */
class ShopViewModel : ViewModel() {

    /**
     * Looked up through ShopStorage on each access instead of being held, so the view model stores
     * no database reference.
     */
    private val db get() = ShopStorage.getDatabase()

    fun getShopInfoLive(peer: Peer): LiveData<ShopInfoModel?> = db.shopInfoDao().getShopInfoLive(peer.peerId)

    /**
     * Null when no shop info is stored for the peer.
     */
    suspend fun getShopInfo(peer: Peer): ShopInfoModel? = db.shopInfoDao().getShopInfo(peer.peerId)

    fun getCategoriesLive(peer: Peer): LiveData<List<CategoryModel>> = db.categoryDao().getCategoriesLive(peer.peerId)

    suspend fun getCategory(peer: Peer, categoryId: Long): CategoryModel? = db.categoryDao().getCategory(peer.peerId, categoryId)

    fun getAllTagsLive(peer: Peer): LiveData<List<TagModel>> = db.tagDao().getAllLive(peer.peerId)

    /**
     * Takes the tag ids as strings and passes them to the tag DAO with the peer id.
     */
    suspend fun getTags(peer: Peer, tagIds: List<String>): List<TagModel> = db.tagDao().getTags(peer.peerId, tagIds)

    fun getProductsLive(peer: Peer): LiveData<List<ProductModel>> = db.productDao().getProductsLive(peer.peerId)

    fun getProductLive(peer: Peer, productId: Long): LiveData<ProductModel?> = db.productDao().getProductLive(peer.peerId, productId)

    /**
     * limit is passed to the DAO unchanged.
     */
    fun getTopSellingProductsLive(peer: Peer, limit: Int): LiveData<List<ProductModel>> =
        db.productDao().getTopSellingProductsLive(peer.peerId, limit)
}
