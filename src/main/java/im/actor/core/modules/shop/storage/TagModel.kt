package im.actor.core.modules.shop.storage

import androidx.room.Entity
import im.actor.core.modules.shop.entity.Tag

/**
 * A product tag of a shop, keyed by the shop's peer id and the rid of its message.
 */
@Entity(tableName = "tags", primaryKeys = ["peerId", "randomId"])
data class TagModel(
    val peerId: Int,
    val randomId: Long,
    var title: String,
    var color: String,
    var sortKey: Long,
    var isFilter: Boolean,
    var pending: Boolean
) {
    companion object {
        fun create(peerId: Int, rid: Long, tag: Tag, pending: Boolean): TagModel =
            TagModel(peerId, rid, tag.title, tag.color, tag.sort_key, tag.is_filter, pending)
    }
}
