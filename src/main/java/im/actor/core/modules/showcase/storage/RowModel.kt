/*
 * Defines the Room table "show_row", where each row belongs to one peer and points at a showcase
 * through showcase_id. The secondary constructor builds a record from a `Row` entity, with the
 * storage key and local flags passed in separately.
 */
package im.actor.core.modules.showcase.storage

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import im.actor.core.modules.showcase.entity.Row

/**
 * The key pairs peer_id with random_id, so the same random_id may occur under different peers. The
 * foreign key ties showcase_id to the random_id column of the showcases table.
 */
@Entity(
    tableName = "show_row",
    primaryKeys = ["peer_id", "random_id"],
    foreignKeys = [
        ForeignKey(
            entity = ShowcaseModel::class,
            parentColumns = ["random_id"],
            childColumns = ["showcase_id"]
        )
    ]
)
@Keep
data class RowModel(
    @ColumnInfo(name = "peer_id")
    val peerId: Long,
    @ColumnInfo(name = "showcase_id", index = true)
    var showcaseId: Long,
    @ColumnInfo(name = "random_id", index = true)
    val   randomId: Long,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "title")
    var title: String?,
    @ColumnInfo(name = "description")
    var desc: String?,
    @ColumnInfo(name = "grid_type")
    var gridType: String?,
    @ColumnInfo(name = "is_enabled")
    var isEnabled: Boolean,
    @ColumnInfo(name = "needs_initialization")
    var needsInit : Boolean?,
    @ColumnInfo(name = "sort_key")
    var sortKey: Long,
    @ColumnInfo(name = "is_pending")
    var isPending: Boolean = true
) {
    /**
     * Copies every content field from `row` and takes the random id from `rid`, not from the
     * entity. For example, `RowModel(7, 42, row)` gives peerId 7, randomId 42, needsInit false and
     * isPending true.
     */
    constructor(
        peerId: Long,
        rid: Long,
        row: Row,
        isPending: Boolean = true,
        needsInit : Boolean = false
    ) : this(
        peerId,
        row.showcase_id,
        rid,
        row.type,
        row.title,
        row.desc,
        row.grid_type,
        row.is_enabled,
        needsInit,
        row.sort_key,
        isPending
    )
}
