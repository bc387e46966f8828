/*
 * Turns a task's checklist JSON into a cell showing the checked share as a percent, or null when
 * the list is empty or fails to parse.
 */
package im.actor.core.modules.project.controller.settings

import com.google.gson.Gson
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.sdk.util.LayoutUtil

fun checklistPercentColumn(taskList: TaskListModel, model: TaskModel): String? {
  return try {
    val checklist = Gson().fromJson<List<ChecklistVM>>(model.checklist, PercentChecklistListType().type) ?: emptyList()
    if (checklist.isEmpty()) {
      null
    } else {
      // The result is truncated, not rounded: 2 of 3 checked gives 66.6, exported as 66.
      val percents = (checklist.sumBy { if (it.checked) 1 else 0 }.toDouble() / checklist.size.toDouble() * 100).toInt()
      "%%%s".format(LayoutUtil.formatNumber(percents))
    }
  } catch (e: Exception) {
    e.printStackTrace()
    null
  }
}
