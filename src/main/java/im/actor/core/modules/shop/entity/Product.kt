/*
 * Product entity whose nested values are kept as JSON strings. Each JsonModel annotation records
 * the type its string encodes. create builds a Product from a ProductModel. It serializes
 * discount, images and sort keys with Gson and copies every other field unchanged.
 */
package im.actor.core.modules.shop.entity

import com.google.gson.Gson

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.shop.storage.ProductModel

class Product(
    val category_id: Long,

    val name: String,
    val desc: String?,

    val is_visible: Boolean,
    val is_in_showcase: Boolean,
    val tags: ArrayList<Long>,

    val price: Long,
    @field:JsonModel(type = Discount::class)
    val discount: String? = null,

    val weight: Long?,
    val time_to_ready: Int?,

    val stock_qty: Int?,
    val sold_count: Int?,

    @field:JsonModel(type = Array<BannerImage>::class)
    val images: String? = null,

    val avatar_id: Long?,

    @field:JsonModel(type = HashMap::class)
    val sort_keys: String

) : EntityModel {
    companion object {
        const val DATA_TYPE = "shop_prd"
        /**
         * A new Gson is built for each serialized field. A null source value is written as the
         * text "null" rather than a Kotlin null, so discount and images are non-null on products
         * built here.
         */
        fun create(model: ProductModel): Product = Product(
            category_id = model.categoryId,
            name = model.name,
            desc = model.desc,
            is_visible = model.isVisible,
            is_in_showcase = model.isInShowcase,
            tags = model.tags,
            price = model.price,
            discount = Gson().toJson(model.discount),
            weight = model.weight,
            time_to_ready = model.timeToReady,
            stock_qty = model.stockQty,
            sold_count = model.soldCount,
            images = Gson().toJson(model.images),
            avatar_id = model.avatarId,
            sort_keys = Gson().toJson(model.sortKeys)
        )
    }
}
