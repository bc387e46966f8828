/*
 * Turns a task's checklist JSON into two parallel rows for an export table: the item titles, and a
 * check or cross mark for each item. If parsing fails, no rows are returned.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM

class ExportChecklistColumns {
    suspend operator fun invoke(listModel: TaskListModel, model: TaskModel): List<List<String>> {
        return try {
            val type = object : TypeToken<List<ChecklistVM>>() {}.type
            // Gson returns null for null JSON input, which becomes an empty list and so yields two
            // empty rows.
            val checklist = Gson().fromJson<List<ChecklistVM>>(model.checklist, type) ?: emptyList()

            val titles = checklist.map { it.title }
            val checked = checklist.map { if (it.checked) "✔" else "╳" }

            // Both rows keep the checklist's order, so index i in each row describes the same
            // item.
            listOf(titles, checked)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
