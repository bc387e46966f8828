/*
 * Formats the time of day of the date that getEvalDueDate returns for a task, using the messenger
 * formatter's formatTime.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

import java.util.HashMap

class EvalDueTime(private val evalDueDateCache: HashMap<Long, Long?>,
                  private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        // The held cache map and fragment are passed on unchanged; the class keeps no other state.
        val evalDueDate = getEvalDueDate(evalDueDateCache, fragment, task)
        // A null due date returns null without calling the formatter.
        return evalDueDate?.let {  ActorSDKMessenger.messenger().formatter.formatTime(it)}

    }
}
