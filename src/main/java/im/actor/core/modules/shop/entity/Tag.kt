package im.actor.core.modules.shop.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.shop.storage.TagModel

/**
 * A product tag; filterable tags are also offered as storefront filters.
 */
data class Tag(
    val title: String,
    val color: String,
    val sort_key: Long,
    val is_filter: Boolean
) : EntityModel {
    companion object {
        const val DATA_TYPE = "shop_tag"

        fun create(model: TagModel): Tag = Tag(model.title, model.color, model.sortKey, model.isFilter)
    }
}
