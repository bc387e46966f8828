/*
 * Turns a task's member ids into one row of full user names for an Excel export.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class ExportToExcelMemberNames {
    suspend operator fun invoke(
        model: TaskListModel,
        taskModel: TaskModel
    ): List<List<String>> {
        // Both branches return exactly one row, so a task with no members gives a single empty
        // row, not an empty list.
        return taskModel.memberUserIdsList.takeIf { it.isNotEmpty() }
            ?.map { ActorSDKMessenger.users().get(it.toLong()).completeName.get() }
            ?.let { listOf(it) }
            ?: listOf(emptyList())
    }
}
