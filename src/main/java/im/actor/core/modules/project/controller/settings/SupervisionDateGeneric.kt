/*
 * Formats a task's supervisionDate with the messenger formatter's formatDateGeneric, or gives null
 * when there is no date.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class SupervisionDateGeneric() {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel):String?{
       // The null check runs first, so the formatter only gets a present supervisionDate.
       return if (task.supervisionDate != null) ActorSDKMessenger.messenger().formatter.formatDateGeneric(task.supervisionDate!!) else null
    }
}
