package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

// Tag titles joined with "| ", or null when the task has no tags
suspend fun exportToCsvTags(taskList: TaskListModel, task: TaskModel): String? {
    val titles: MutableList<String> = mutableListOf()
    task.getTags()?.let {
        // An empty tag list gives null, the same as missing tags.
        if(it.isEmpty()) return null
        for (item in it) {
            titles.add(item.title)
        }
    } ?: return null

    // For example, tags "a" and "b" give "a| b".
    return titles.joinToString("| ")
}
