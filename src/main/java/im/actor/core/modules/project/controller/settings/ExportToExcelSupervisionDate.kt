/*
 * Formats a task's supervision date for an Excel export with the messenger's generic date
 * formatter, giving null when the task has none.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class ExportToExcelSupervisionDate {
    suspend operator fun invoke(
        model: TaskListModel,
        taskModel: TaskModel
    ): String? {
        return taskModel.supervisionDate?.let {
            ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
        }
    }
}
