/*
 * Formats the task's creation date as a full date-and-time string for export, using the formatter
 * from the shared messenger instance.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal suspend fun taskCreatedDateColumn(list: TaskListModel, task: TaskModel): String? {
    val messenger = ActorSDKMessenger.messenger()
    val formatter = messenger.formatter

    return formatter.formatDateAndTimeFull(task.date)
}
