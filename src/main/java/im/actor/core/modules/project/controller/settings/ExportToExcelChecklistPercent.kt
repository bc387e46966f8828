/*
 * Turns a task's stored checklist JSON into the share of checked items, as a percent string for
 * the Excel export.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.util.LayoutUtil

internal class ExportToExcelChecklistPercent {
    suspend operator fun invoke(list: TaskListModel, task: TaskModel): String? {
        // If Gson returns null, which it does for a null or empty JSON string, the checklist is
        // treated as empty.
        val checklist: List<ChecklistVM> =
            Gson().fromJson(task.checklist, ExportToExcelChecklistListType().type) ?: listOf()

        // An empty checklist yields null, so there is no division by zero; for example, 2 of 3
        // checked gives 66.6, which is truncated to 66 and then prefixed with a percent sign.
        return if (checklist.isEmpty())
            null
        else
            String.format(
                "%%%s",
                LayoutUtil.formatNumber(
                    (checklist.sumBy {
                        if (it.checked) 1 else 0
                    }.toDouble() / checklist.size * 100).toInt()
                )
            )
    }
}
