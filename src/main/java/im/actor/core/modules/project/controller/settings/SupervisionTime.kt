/*
 * Formats the time of day of a task's supervisionDate through formatTime, or gives null when the
 * date is absent.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class SupervisionTime(){
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel):String?{
        // The null check comes first, so formatTime only ever receives a present date.
        return if (task.supervisionDate != null) ActorSDKMessenger.messenger().formatter.formatTime(task.supervisionDate!!) else null
    }
}
