/*
 * Exports the task's weight as text, or null when the task has no weight.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal suspend fun taskWeightColumn(list: TaskListModel, task: TaskModel): String? {
    return task.weight?.toString()
}
