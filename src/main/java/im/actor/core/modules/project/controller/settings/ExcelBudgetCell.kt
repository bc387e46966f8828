/*
 * Gives a task's budget as text for its export cell, or null when no budget is set.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExcelBudgetCell : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(m: TaskListModel, t: TaskModel): String? {
        return t.budget?.toString()
    }
}
