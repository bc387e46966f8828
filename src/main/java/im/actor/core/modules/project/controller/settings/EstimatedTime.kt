/*
 * Turns a task's estimated_time into its toString text, and gives null when that value is null.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class EstimatedTime { suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
    return task.estimated_time?.toString()
}
}
