/*
 * Wraps a one-value column getter as an Entry with an empty header and one title, turning a null
 * value into one empty cell.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

public class Single(title: String, inv: suspend (TaskListModel, TaskModel) -> String?) :
    Entry("", listOf(title), { list, task -> listOf(listOf(inv(list, task) ?: "")) })
