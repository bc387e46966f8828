/*
 * Gives a task's weight as text for its export cell, or null when the task has no weight.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class CsvWeightCell : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(m: TaskListModel, t: TaskModel): String? {
        return t.weight?.toString()
    }
}
