/*
 * Turns a task's estimated time into its string form for a CSV cell, or null when it is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

fun exportToCsvEstimatedTime(model: TaskListModel, task: TaskModel): String? {
    return if (task.estimated_time != null) {
        task.estimated_time.toString()
    } else null
}
