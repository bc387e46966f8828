/*
 * Renders a task's progress as a percent sign followed by the number formatted by LayoutUtil, or
 * null when progress is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.LayoutUtil

internal class ExcelProgressCell : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(m: TaskListModel, t: TaskModel): String? {
        return t.progress?.let { "%${LayoutUtil.formatNumber(it)}" }
    }
}
