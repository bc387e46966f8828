package im.actor.core.modules.shop.storage

import androidx.room.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.Product

/**
 * A product of a shop, keyed by the shop's peer id and the rid of the product's message.
 * sortKeys holds the product's place under each filter id (0 = all, 1 = showcase, a category
 * or tag id).
 */
@Entity(tableName = "products", primaryKeys = ["peerId", "randomId"])
data class ProductModel(
    val peerId: Int,
    val randomId: Long,
    var categoryId: Long,
    var name: String,
    var desc: String?,
    var isVisible: Boolean,
    var isInShowcase: Boolean,
    var tags: ArrayList<Long>,
    var price: Long,
    val discount: Discount?,
    var weight: Long?,
    var timeToReady: Int?,
    var stockQty: Int?,
    var soldCount: Int?,
    var images: ArrayList<BannerImage>?,
    val avatarId: Long?,
    val sortKeys: HashMap<Long, Long>,
    var pending: Boolean
) {
    companion object {
        /**
         * Discount, images and sort keys travel as JSON text inside the product's JSON.
         */
        fun create(peerId: Int, rid: Long, product: Product, pending: Boolean): ProductModel {
            val gson = Gson()
            return ProductModel(
                peerId, rid, product.category_id, product.name, product.desc, product.is_visible,
                product.is_in_showcase, product.tags, product.price,
                product.discount?.let { gson.fromJson(it, Discount::class.java) },
                product.weight, product.time_to_ready, product.stock_qty, product.sold_count,
                product.images?.let { gson.fromJson<ArrayList<BannerImage>>(it, object : TypeToken<ArrayList<BannerImage>>() {}.type) },
                product.avatar_id,
                gson.fromJson<HashMap<Long, Long>>(product.sort_keys, object : TypeToken<HashMap<Long, Long>>() {}.type)
                    ?: HashMap(),
                pending
            )
        }
    }
}
