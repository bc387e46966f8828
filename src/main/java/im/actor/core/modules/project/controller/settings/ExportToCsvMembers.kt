/*
 * Turns a task's stored member ids into a CSV cell of user names separated by "| ", or null when
 * none are stored.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.util.ActorSDKMessenger

fun exportToCsvMembers(model: TaskListModel, task: TaskModel): String? {
    // "[]" passes this check; its one blank piece is filtered out, giving an empty cell.
    if (task.member_user_ids.isNullOrBlank()) {
        return null
    }
    // member_user_ids is stored as a list literal like "[1, 2, 3]"
    val memberIds = task.member_user_ids!!
        .replace("[", "")
        .replace("]", "")
        .split(", ")
        .filter { it.isNotBlank() }
        .map { ActorSDKMessenger.users().get(it.toLong()) as UserVM }
    return memberIds.joinToString("| ", transform = {it.completeName.get()})
}
