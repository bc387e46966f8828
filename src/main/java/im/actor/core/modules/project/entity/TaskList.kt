package im.actor.core.modules.project.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.util.JavaUtil

/**
 * A column of the board, sent as JSON {"dataType":"admin_list","data":{"title","sort_key"}}.
 */
class TaskList(var title: String, var sort_key: Long) : EntityModel {

    /**
     * Keys of the fields where this list differs from model, with this list's values.
     */
    fun diff(model: TaskList): HashMap<String, Any?> {
        val res = HashMap<String, Any?>()
        if (!JavaUtil.equalsE(model.title, title)) res["title"] = title
        if (model.sort_key != sort_key) res["sort_key"] = sort_key
        return res
    }

    companion object {
        const val DATA_TYPE = "admin_list"

        fun create(model: TaskListModel): TaskList = TaskList(model.title, model.sortKey)
    }
}
