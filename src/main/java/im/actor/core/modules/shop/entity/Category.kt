package im.actor.core.modules.shop.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.util.JavaUtil

/**
 * A product category, sent as a JSON message of the shop group.
 */
data class Category(
    val title: String,
    val sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {
    companion object {
        const val DATA_TYPE = "shop_cat"

        fun create(model: CategoryModel): Category = Category(model.title, model.sortKey)
    }
}
