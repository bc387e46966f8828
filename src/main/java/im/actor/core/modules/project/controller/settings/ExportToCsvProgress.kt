/*
 * Formats a task's progress as a percent sign followed by the number from LayoutUtil.formatNumber,
 * or null without progress.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.LayoutUtil

fun exportToCsvProgress(model: TaskListModel, task: TaskModel): String? {
    return if (task.progress != null) {
        "%%%s".format(LayoutUtil.formatNumber(task.progress!!))
    } else null
}
