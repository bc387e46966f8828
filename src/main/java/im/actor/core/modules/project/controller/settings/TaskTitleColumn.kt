/*
 * Supplies the task's title as its export cell text, unchanged.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal suspend fun taskTitleColumn(list: TaskListModel, task: TaskModel): String? {
    return task.title
}
