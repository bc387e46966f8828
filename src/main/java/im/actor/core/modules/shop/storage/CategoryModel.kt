package im.actor.core.modules.shop.storage

import androidx.room.Entity
import im.actor.core.modules.shop.entity.Category

/**
 * A product category of a shop, keyed by the shop's peer id and the rid of its message.
 */
@Entity(tableName = "categories", primaryKeys = ["peerId", "randomId"])
data class CategoryModel(
    val peerId: Int,
    val randomId: Long,
    var title: String,
    var sortKey: Long,
    var pending: Boolean
) {
    companion object {
        fun create(peerId: Int, rid: Long, category: Category, pending: Boolean): CategoryModel =
            CategoryModel(peerId, rid, category.title, category.sort_key, pending)
    }
}
