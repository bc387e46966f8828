/*
 * Formats the time of day of the date that getEvalStartDate returns for a task, using the
 * messenger formatter's formatTime.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

import java.util.HashMap

class EvalStartTime(private val evalStartDateCache: HashMap<Long, Long?>,
                    private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke(taskList: TaskListModel?, task: TaskModel): String? {
        // The held cache map and fragment go unchanged to getEvalStartDate; the class stores
        // nothing else.
        val evalStartDate = getEvalStartDate(evalStartDateCache, fragment, task)
        // When no start date is found, the result is null and the formatter is not called.
        return evalStartDate?.let { ActorSDKMessenger.messenger().formatter.formatTime(it) }

    }
}
