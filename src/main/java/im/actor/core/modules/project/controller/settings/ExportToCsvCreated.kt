/*
 * Produces a task's created cell by formatting its date field with the shared messenger's full
 * date-and-time formatter.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

suspend fun exportToCsvCreated(taskList: TaskListModel, task: TaskModel): String {
    val messenger = ActorSDKMessenger.messenger()
    return messenger.formatter.formatDateAndTimeFull(task.date)
}
