/*
 * Formats the date that getEvalDueDate returns for a task with the messenger formatter's
 * formatDateGeneric.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

import java.util.HashMap

class EvalDueDateGeneric(private val evalDueDateCache: HashMap<Long, Long?>,
                         private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        // The cache map and fragment given to the constructor go straight to getEvalDueDate; the
        // class holds no other state.
        val evalDueDate = getEvalDueDate(evalDueDateCache, fragment, task)

        // A null due date skips the formatter and returns null.
        return evalDueDate?.let {  ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)}

    }
}
