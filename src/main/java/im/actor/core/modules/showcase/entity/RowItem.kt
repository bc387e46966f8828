/*
 * Holds one showcase row item: image and file references, links, text, media, role lists,
 * parameters and a sort key, all nullable apart from the row id and the sort key. The primary
 * constructor builds it from separate values, and the secondary one copies a stored RowItemModel
 * field by field. DATA_TYPE is a fixed string constant kept on the class.
 */
package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.util.JavaUtil

/**
 * The sort_key default is used only when a caller leaves it out. The copying constructor always
 * passes the model's own sort key instead.
 */
data class RowItem(var row_id: Long,
                   val image_id: Long?,
                   val access_hash: Long?,
                   val file_name: String?,
                   val file_size: Long?,
                   val uid: Long?,
                   val url: String?,
                   val is_sso_enabled: Boolean?,
                   val live_stream_url: String?,
                   val text: String?,
                   val media: Media?,
                   var role_ids: ArrayList<String>?,
                   var edit_role_ids: ArrayList<String>?,
                   var has_internal_showcase: Boolean?,
                   var params: List<Param>?,
                   var sort_key: Long = JavaUtil.getSortKey(0)) : EntityModel {

    /**
     * The arguments are positional, so they must stay in the same order as the primary
     * constructor's parameters. Many neighbours share a type (Long?, String?), so a swap would
     * still compile but put values in the wrong fields.
     */
    constructor(rowItemModel: RowItemModel) : this(
            rowItemModel.rowId,
            rowItemModel.imageId,
            rowItemModel.accessHash,
            rowItemModel.fileName,
            rowItemModel.fileSize,
            rowItemModel.uid,
            rowItemModel.url,
            rowItemModel.isSSOEnabled,
            rowItemModel.liveStreamUrl,
            rowItemModel.text,
            rowItemModel.media,
            rowItemModel.roleIds,
            rowItemModel.editRoleIds,
            rowItemModel.hasInternalShowcase,
            rowItemModel.params,
            rowItemModel.sortKey)

    companion object {
        const val DATA_TYPE = "admin_row_item"
    }

}
