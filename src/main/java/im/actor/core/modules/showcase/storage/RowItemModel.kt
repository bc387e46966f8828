/*
 * Room entity holding one showcase row item per peer, built from a RowItem by the secondary
 * constructor; Media, Param lists and role id lists are stored through the JSON converters.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.Param
import im.actor.core.modules.showcase.entity.RowItem

/**
 * The key is the pid and rid pair, so insertOrUpdate with REPLACE overwrites an item with the same
 * pair, while one random id may exist under several peers.
 */
@Entity(tableName = "rows", primaryKeys = ["pid", "rid"])
data class RowItemModel(
    @ColumnInfo(name = "pid")
    var peerId: Long,
    @ColumnInfo(name = "rid")
    var randomId: Long,
    @ColumnInfo(name = "row_id")
    var rowId: Long,

    var imageId: Long?,

    var accessHash: Long?,

    var fileName: String?,

    var fileSize: Long?,

    var uid: Long?,

    var url: String?,

    var isSSOEnabled: Boolean?,

    var liveStreamUrl: String?,

    var text: String?,

    var media: Media?,
    @ColumnInfo(name = "has_internal_showcase")
    var hasInternalShowcase: Boolean?,

    var params: List<Param>?,
    @ColumnInfo(name = "sort_key")
    var sortKey: Long,

    var roleIds: ArrayList<String>?,

    var editRoleIds: ArrayList<String>?,

    var isPending: Boolean = true
) {
    /**
     * Copies every RowItem field in order and adds isPending, which defaults to true.
     */
    constructor(peerId: Long, randomId: Long, rowItem: RowItem, isPending: Boolean = true)
            : this(
        peerId,
        randomId,
        rowItem.row_id,
        rowItem.image_id,
        rowItem.access_hash,
        rowItem.file_name,
        rowItem.file_size,
        rowItem.uid,
        rowItem.url,
        rowItem.is_sso_enabled,
        rowItem.live_stream_url,
        rowItem.text,
        rowItem.media,
        rowItem.has_internal_showcase,
        rowItem.params,
        rowItem.sort_key,
        rowItem.role_ids,
        rowItem.edit_role_ids,
        isPending
    )

}
