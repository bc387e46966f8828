/*
 * Returns the task's title unchanged as an export cell, taking the same (list, task) parameters as
 * the other column classes.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class ExportToExcelTaskTitle {
    suspend operator fun invoke(list: TaskListModel, task: TaskModel): String {
        return task.title
    }
}
