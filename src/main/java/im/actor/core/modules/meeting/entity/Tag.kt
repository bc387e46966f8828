package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel

/**
 * A meeting tag (title and "#rrggbb" colour); sort_key orders the tags of a group.
 */
class Tag(
    val title: String,
    val color: String,
    var sort_key: Long
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_tag"
    }
}
