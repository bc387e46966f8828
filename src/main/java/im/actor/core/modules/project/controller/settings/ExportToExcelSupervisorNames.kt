/*
 * Turns a task's stored supervisor id string into one row of supervisor full names for an Excel
 * export.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class ExportToExcelSupervisorNames {
    /**
     * Example: "[12, 34]" loses its brackets, splits on ", " into "12" and "34", and yields one
     * row with both users' names; a null or blank string yields one empty row.
     */
    suspend operator fun invoke(
        model: TaskListModel,
        taskModel: TaskModel
    ): List<List<String?>> {
        // supervisorIds holds a bracketed, comma-separated list of user ids
        return taskModel.supervisorIds
            .takeIf { !it.isNullOrBlank() }
            ?.replace("[", "")
            ?.replace("]", "")
            ?.split(", ")
            ?.map { ActorSDKMessenger.users().get(it.toLong()).completeName.get() }
            ?.let { listOf(it) }
            ?: listOf(emptyList())
    }
}
