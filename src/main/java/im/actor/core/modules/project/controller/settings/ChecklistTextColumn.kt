/*
 * Renders a task's checklist JSON as one export cell: each item's title with a check or cross
 * mark, joined by "| "; a parse failure gives null.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM

fun checklistTextColumn(taskList: TaskListModel, model: TaskModel): String? {
  return try {
    val checklist = Gson().fromJson<List<ChecklistVM>>(model.checklist, TextChecklistListType().type) ?: emptyList()
    // An empty or null checklist yields an empty string here, not null.
    checklist.joinToString(separator = "| ", transform = { "${it.title} ${if (it.checked) "✔" else "╳"}" })
  } catch (e: Exception) {
    e.printStackTrace()
    null
  }
}
