/*
 * Room entity for one category row. The companion factory fills title, description and sort key
 * from a Category and takes peerId and the row id from the caller.
 */
package im.actor.core.modules.showcase.storage

import androidx.annotation.NonNull
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Category

@Entity(
    tableName = "categories",
    primaryKeys = ["peerId", "randomId"],
)
data class CategoryModel(
    @NonNull val peerId: Long,
    @NonNull val randomId: Long,
    @NonNull var title: String,
    @androidx.annotation.Nullable var description: String?,
    @NonNull var sortKey: Long,
) {
    companion object {
        fun create(peerId: Long, rid: Long, category: Category): CategoryModel =
            CategoryModel(
                peerId,
                rid,
                category.title,
                category.description,
                category.sort_key
            )
    }
}
