package im.actor.core.modules.project.controller

import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskModel

/**
 * Runs on drag end and saves the dropped task with its current tags, the group name and the peer's
 * custom fields. Must be called from a coroutine.
 */
internal suspend fun HomeFragment.onItemDragEnded(targetTask : TaskModel) {
    module.updateTask(
        peer,
        targetTask,
        targetTask.getTags(),
        groupVM.name.get(),
        module.getCustomFields(peer)
    )
}

/**
 * The board's drop: saves the dropped task with its new list and sort key.
 */
internal suspend fun ProjectModule.itemDragEnded(task: TaskModel, fragment: HomeFragment) {
    fragment.onItemDragEnded(task)
}
