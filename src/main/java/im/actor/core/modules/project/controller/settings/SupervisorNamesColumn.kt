/*
 * Turns a task's supervisor IDs, stored as a bracketed list string, into full names joined by "|
 * "; null or blank input gives null.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.util.ActorSDKMessenger

fun supervisorNamesColumn(taskList: TaskListModel, model: TaskModel): String? {
  return model.supervisorIds?.let {
    if (it.isNotBlank()) {
      // For "[12, 34]", the brackets are stripped and the rest is split on ", " into 12 and 34.
      it.replace("[", "").replace("]", "").split(", ").let { ids ->
        ActorSDKMessenger.users().let { users ->
          ids.map { users.get(it.toLong()) as UserVM }.joinToString(separator = "| ", transform = { it.completeName.get() })
        }
      }
    } else {
      null
    }
  }
}
