/*
 * Gives the day of the week for the date that getEvalDueDate returns for a task, using the
 * messenger formatter's formatDayOfWeek.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

import java.util.HashMap

class EvalDueDayOfWeek(private val evalDueDateCache: HashMap<Long, Long?>,
                       private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        // The constructor's cache map and fragment are passed on unchanged, so this class keeps no
        // state of its own.
        val evalDueDate = getEvalDueDate(evalDueDateCache, fragment, task)

        // When no due date is found, the formatter is never called and the result is null.
        return evalDueDate?.let {  ActorSDKMessenger.messenger().formatter.formatDayOfWeek(it)}


    }
}
