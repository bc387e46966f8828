/*
 * Pairs a task with an integer task type for calendar display.
 */
package im.actor.core.modules.workspace.storage

import im.actor.core.modules.project.storage.TaskModel

data class CalendarUiTaskModel (val task: TaskModel,
                                val taskType: Int) {
    // Read under both names.
    val taskModel: TaskModel get() = task
}
