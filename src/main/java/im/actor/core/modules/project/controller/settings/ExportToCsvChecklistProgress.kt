/*
 * Computes the share of checked checklist items in a task as a percentage for a CSV cell.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.util.LayoutUtil

fun exportToCsvChecklistProgress(model: TaskListModel, task: TaskModel): String? {
    val type = (object : TypeToken<List<ChecklistVM>>() {}).type
    val checklist = Gson().fromJson<List<ChecklistVM>>(task.checklist, type)?: emptyList()
    // A checklist with no items yields null, which also avoids dividing by zero.
    if (checklist.isEmpty()) {
        return null
    }
    // The value is truncated, not rounded: 2 of 3 checked gives 66.67, then 66.
    return "%%%s".format(LayoutUtil.formatNumber((checklist.sumBy { if (it.checked) 1 else 0 } / checklist.size.toDouble() * 100).toInt()))
}
