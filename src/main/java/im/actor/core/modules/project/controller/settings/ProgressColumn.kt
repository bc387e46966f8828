/*
 * Formats a task's stored progress as a number prefixed with a percent sign, or null when no
 * progress is set.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.LayoutUtil

fun progressColumn(taskList: TaskListModel, model: TaskModel): String? =
  model.progress?.let { "%%%s".format(LayoutUtil.formatNumber(it)) }
