/*
 * Lists a task's member user IDs as an export cell of full names joined by "| ", returning null
 * when there are no members.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.util.ActorSDKMessenger

fun memberNamesColumn(taskList: TaskListModel, model: TaskModel): String? {
  model.memberUserIdsList.let { i ->
    return if (i.isEmpty()) {
      null
    } else {
      // Each ID is looked up as a Long, and the result is cast to UserVM.
      return ActorSDKMessenger.users().let { users ->
        i.map { it -> users.get(it.toLong()) as UserVM}.joinToString(separator = "| ", transform = { it.completeName.get() })
      }
    }
  }
}
