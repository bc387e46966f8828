/*
 * Decodes a task's checklist JSON and returns two parallel rows for the export: the item titles,
 * then a check or cross mark for each item.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM

internal class ExportToExcelChecklistTable {
    suspend operator fun invoke(list: TaskListModel, task: TaskModel): List<List<String>> {
        val checklist: List<ChecklistVM> =
            Gson().fromJson(task.checklist, ExportToExcelChecklistListType().type) ?: listOf()

        // Both rows always have the same length, and an empty checklist gives two empty rows.
        return listOf(
            checklist.map { it.title },
            checklist.map { if (it.checked) "✔" else "╳" },
        )
    }
}
