/*
 * Suspends to load a task's tags and exports their titles joined by "| ", or null when the task
 * has none.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

suspend fun tagsColumn(taskList: TaskListModel, model: TaskModel): String? {
  val tags = model.getTags()
  return if (tags.isEmpty()) {
    null
  } else {
    tags.joinToString(separator = "| ", transform = { it.title })
  }
}
