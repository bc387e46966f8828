package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExportToExcelTaskTitle {
    suspend operator fun invoke(list: TaskListModel, task: TaskModel): String {
        // Every task in the same list yields this list's title.
        return list.title
    }
}
