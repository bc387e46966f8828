/*
 * Gives the estimated-time cell for one task in an Excel export as its text, or null when unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportToExcelEstimatedTime {
    suspend operator fun invoke(
        model: TaskListModel,
        taskModel: TaskModel
    ): String? {
        return taskModel.estimated_time?.toString()
    }
}
