/*
 * Builds a CSV cell that lists a task's checklist items, each title followed by a checked or
 * unchecked marker.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM

fun exportToCsvChecklist(model: TaskListModel, task: TaskModel): String? {
    val type = (object : TypeToken<List<ChecklistVM>>() {}).type
    // A null checklist string parses to null, so it becomes an empty list and an empty cell.
    val checklist = Gson().fromJson<List<ChecklistVM>>(task.checklist, type)?: emptyList()
    return checklist.joinToString("| ", transform = {"${it.title} ${if(it.checked) "\u2714" else "\u2573"}"})
}
