/*
 * Turns a task's budget into its toString text, and gives null when the task has no budget.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class Budget() {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        return task.budget?.toString()
    }
}
