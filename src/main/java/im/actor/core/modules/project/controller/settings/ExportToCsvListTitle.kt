/*
 * Fills a task's list-title cell from the owning task list's title rather than from the task.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

suspend fun exportToCsvListTitle(taskList: TaskListModel, task: TaskModel): String {
    return taskList.title
}
