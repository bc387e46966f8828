/*
 * Computes the share of checked checklist items in a task as a percent string for export. It
 * returns null when the checklist is empty or cannot be parsed.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.util.LayoutUtil

class ExportChecklistPercent {
    suspend operator fun invoke(listModel: TaskListModel, model: TaskModel): String? {
        return try {
            val type = object : TypeToken<List<ChecklistVM>>() {}.type
            val checklist = Gson().fromJson<List<ChecklistVM>>(model.checklist, type) ?: emptyList()

            if (checklist.isNotEmpty()) {
                val checkedCount = checklist.sumOf { if (it.checked) 1 else 0 }.toDouble()
                val checklistSize = checklist.size.toDouble()
                // The conversion to Int truncates, so 2 of 3 checked gives 66.67 and is exported
                // as 66.
                val percent = (checkedCount / checklistSize * 100).toInt()
                // The doubled percent sign prints a literal percent before the formatted number.
                String.format("%%%s", LayoutUtil.formatNumber(percent))
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
