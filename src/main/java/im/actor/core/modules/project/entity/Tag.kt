package im.actor.core.modules.project.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.JavaUtil

/**
 * A project tag, sent as JSON {"dataType":"admin_tag","data":{"title","color","sort_key"}}.
 * A new tag sorts by the time it is made.
 */
class Tag(var title: String, var color: String?, var sort_key: Long = JavaUtil.getSortKey(0)) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_tag"

        fun create(model: TagModel): Tag = Tag(model.title, model.color, model.sortKey)
    }
}
