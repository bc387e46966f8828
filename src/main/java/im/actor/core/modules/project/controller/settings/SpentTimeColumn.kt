/*
 * Exports a task's spent time in its plain string form, or null when unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

fun spentTimeColumn(taskList: TaskListModel, model: TaskModel): String? =
  model.spent_time?.toString()
