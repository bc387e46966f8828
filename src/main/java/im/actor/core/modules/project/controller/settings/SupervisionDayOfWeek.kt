/*
 * Gives the day of the week for a task's supervisionDate through formatDayOfWeek, or null when the
 * date is absent.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class SupervisionDayOfWeek(){
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel):String?{
        // The null test comes before the formatter call, so an absent date never reaches it.
        return if (task.supervisionDate != null) ActorSDKMessenger.messenger().formatter.formatDayOfWeek(task.supervisionDate!!) else null
    }
}
