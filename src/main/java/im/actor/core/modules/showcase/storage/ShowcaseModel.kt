/*
 * Defines the Room table "showcases", holding a tree of showcases for each peer. Each node is
 * keyed by peer_id and random_id and links to its parent through parentId. The secondary
 * constructor maps a `Showcase` entity into this model.
 */
package im.actor.core.modules.showcase.storage

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Showcase

/**
 * The composite key lets the same random_id exist once for each peer.
 */
@Entity(
    tableName = "showcases",
    primaryKeys = [
        "peer_id",
        "random_id"
    ]
)
@Keep
data class ShowcaseModel(
    @ColumnInfo(name = "peer_id")
    val peerId: Long,
    @ColumnInfo(name = "random_id")
    val randomId: Long,
    @ColumnInfo(name = "parent_id")
    var parentId: Long?,
    @ColumnInfo(name = "title")
    var title: String?,
    @ColumnInfo(name = "sort_key")
    var sortKey: Long,
    @ColumnInfo(name = "is_pending")
    var isPending: Boolean = true
) {
    /**
     * The random id comes from `rid`, not from the entity. A null `showcase.parent_id` makes the
     * stored row a root for `getRoot`.
     */
    constructor(
        peerId: Long,
        rid: Long,
        showcase: Showcase,
        isPending: Boolean = true
    ) : this(
        peerId,
        rid,
        showcase.parent_id,
        showcase.title,
        showcase.sort_key,
        isPending
    )

}
