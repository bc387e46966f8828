/*
 * Gives the day of the week for the date that getEvalStartDate returns for a task, using the
 * messenger formatter's formatDayOfWeek.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

import java.util.HashMap

class EvalStartDayOfWeek(private val evalStartDateCache: HashMap<Long, Long?>,
                         private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        // The constructor's cache map and fragment are passed to getEvalStartDate unchanged; no
        // other state is kept.
        val evalStartDate = getEvalStartDate(evalStartDateCache, fragment, task)

        // A null start date returns null, and the formatter is skipped.
        return evalStartDate?.let { ActorSDKMessenger.messenger().formatter.formatDayOfWeek(it) }

    }
}
