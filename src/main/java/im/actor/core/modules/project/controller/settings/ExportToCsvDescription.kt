/*
 * Supplies a task's description cell straight from task.description, with no formatting applied.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

suspend fun exportToCsvDescription(taskList: TaskListModel, task: TaskModel): String {
    return task.description
}
