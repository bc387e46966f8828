package im.actor.core.modules.showcase.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.util.JavaUtil

/**
 * A row of a showcase (type ROW_TYPE_BANNER, ROW_TYPE_SLIDER or ROW_TYPE_LIST); banner and slider
 * rows lay their items out by grid_type (a BannerGridType name).
 */
data class Row(
    val showcase_id: Long,
    val type: String,
    val title: String?,
    val desc: String?,
    val grid_type: String?,
    val is_enabled: Boolean,
    val sort_key: Long = JavaUtil.getSortKey(0)
) : EntityModel {

    constructor(model: RowModel) : this(
        model.showcaseId, model.type, model.title, model.desc, model.gridType, model.isEnabled, model.sortKey
    )

    companion object {
        const val DATA_TYPE = "admin_row"
    }
}
