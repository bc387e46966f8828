/*
 * Turns task.status into a label: it is parsed to a TaskStatus, Formatter converts that to an
 * index, and statuses must hold an entry at that index.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter

suspend fun exportToCsvStatus(statuses: Array<String>, taskList: TaskListModel, task: TaskModel): String {
    val status: TaskStatus = TaskStatus.parse(task.status)
    return statuses[Formatter.getIndexFromTaskStatus(status)]
}
