/*
 * Turns a task's spent time into its string form for a CSV cell, or null when it is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

fun exportToCsvSpentTime(model: TaskListModel, task: TaskModel): String? {
    return if (task.spent_time != null) {
        task.spent_time.toString()
    } else null
}
