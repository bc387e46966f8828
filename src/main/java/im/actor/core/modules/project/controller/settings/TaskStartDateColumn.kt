/*
 * Formats the task's start date as a full date-and-time string for export.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

internal suspend fun taskStartDateColumn(list: TaskListModel, task: TaskModel): String? {
    // When the task has no start date the result is null, and the messenger is never looked up.
    return task.start_date?.let {
        val messenger = ActorSDKMessenger.messenger()
        val formatter = messenger.formatter

        formatter.formatDateAndTimeFull(it)
    }
}
