/*
 * Lists the titles of a task's tags as one row for an Excel export, giving a single empty row when
 * there are no tags.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportToExcelTagTitles {
    suspend operator fun invoke(
        model: TaskListModel,
        taskModel: TaskModel
    ): List<List<String?>> {
        return taskModel.getTags().takeIf { it.isNotEmpty() }
            ?.map { it.title }
            ?.let { listOf(it) }
            ?: listOf(emptyList())
    }
}
