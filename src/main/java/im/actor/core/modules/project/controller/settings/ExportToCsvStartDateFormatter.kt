/*
 * Produces the start-date cell text for one task in a CSV export, using the start-date cache
 * handed in by the caller.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class ExportToCsvStartDateFormatter(
    private val evalStartDateCache: HashMap<Long, Long?>,
    private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke(
        model: TaskListModel,
        taskModel: TaskModel
    ): String? {
        // A null start date from getEvalStartDate gives a null cell instead of a formatted date
        // string.
        return getEvalStartDate(evalStartDateCache, fragment, taskModel)
            ?.let { ActorSDKMessenger.messenger().formatter.formatDateGeneric(it) }
    }
}
