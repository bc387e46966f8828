/*
 * Formats a task's progress as a percent string for export, or null when progress is unset.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.LayoutUtil

class ExportProgressPercent {
    suspend operator fun invoke(listModel: TaskListModel, model: TaskModel): String? {
        // The stored value is formatted as it is, with no clamping to a range.
        return model.progress?.let {
            // Percent sign followed by the localized number
            String.format("%%%s", LayoutUtil.formatNumber(it))
        }
    }
}
