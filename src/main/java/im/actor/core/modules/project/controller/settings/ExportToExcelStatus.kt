/*
 * Maps a task's stored status to a display label by parsing it and using its index into the
 * supplied statuses array.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter

internal class ExportToExcelStatus(private val statuses: Array<String>) {
    suspend operator fun invoke(list: TaskListModel, task: TaskModel): String {
        // The array must cover every index Formatter returns, or this throws.
        return statuses[Formatter.getIndexFromTaskStatus(TaskStatus.parse(task.status))]
    }
}
