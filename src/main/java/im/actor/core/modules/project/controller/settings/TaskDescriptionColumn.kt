/*
 * Supplies the task's description as its export cell, passing null through unchanged.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal suspend fun taskDescriptionColumn(list: TaskListModel, task: TaskModel): String? {
    return task.description
}
