/*
 * Formats a task's start_date with the messenger's full date-and-time format; when start_date is
 * null the cell value is null instead.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

suspend fun exportToCsvStartDate(taskList: TaskListModel, task: TaskModel): String? {
    task.start_date?.let {
        val messenger = ActorSDKMessenger.messenger()
        return messenger.formatter.formatDateAndTimeFull(it)
    } ?: return null
}
