/*
 * Gives a task's estimated time as text for its export cell, or null when it is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExcelEstimatedTimeCell : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(m: TaskListModel, t: TaskModel): String? {
        return t.estimated_time?.toString()
    }
}
