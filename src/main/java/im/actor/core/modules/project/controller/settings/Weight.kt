/*
 * Turns a task's weight into its toString text, and gives null when the task has no weight.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class Weight() {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        return task.weight?.toString()
    }
}
