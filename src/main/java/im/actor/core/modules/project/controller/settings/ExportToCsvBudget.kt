/*
 * Renders a task's budget as a CSV cell, giving null when the task has no budget.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

fun exportToCsvBudget(model: TaskListModel, task: TaskModel): String? {
    return if (task.budget != null) {
        task.budget.toString()
    } else null
}
