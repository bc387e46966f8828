/*
 * Room entity for one category item row, plus a factory that copies a CategoryItem's category id,
 * uid and sort key under a peer and row id given by the caller.
 */
package im.actor.core.modules.showcase.storage

import androidx.annotation.NonNull
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.CategoryItem

/**
 * The composite key lets the same randomId repeat across peers but not within one peer.
 */
@Entity(
    tableName = "category_items",
    primaryKeys = ["peerId", "randomId"],
)
data class CategoryItemModel(
    @NonNull var peerId: Long,
    @NonNull var randomId: Long,
    @NonNull var categoryId: Long,
    @NonNull val uid: Long,
    @NonNull var sortKey: Long,
) {
    companion object {
        fun create(peerId: Long, rid: Long, categoryItem: CategoryItem): CategoryItemModel =
            CategoryItemModel(
                peerId,
                rid,
                categoryItem.category_id,
                categoryItem.uid,
                categoryItem.sort_key
            )
    }
}
