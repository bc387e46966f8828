/*
 * Produces a task's start date as generic formatted date text for an export cell, or null when the
 * task yields no start date.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger
import java.util.HashMap

class ExportStartDateText(
    private val evalStartDateCache: HashMap<Long, Long>,
    private val fragment: ProjectExportPickerFragment,
) {
    suspend operator fun invoke(listModel: TaskListModel, model: TaskModel): String? {
        // The task evaluates its start date with the shared cache map and the fragment, and only a
        // non-null result is formatted.
        return model.evalStartDate(evalStartDateCache, fragment)?.let {
            ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
        }
    }


}
