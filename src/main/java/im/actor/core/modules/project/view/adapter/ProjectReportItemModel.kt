/*
 * Holds one report row: either a member or a tag heading, its tasks, preformatted count texts and
 * an optional due-date timestamp.
 */
package im.actor.core.modules.project.view.adapter

import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.viewmodel.UserVM

data class ProjectReportItemModel(
    val userVM: UserVM?,
    val tagModel: TagModel?,
    val tasks: List<TaskModel>,
    val totalTasks: String,
    val dueDate: Long?,
    val overdueTasks: String,
    val requiredDuration: String
)
