/*
 * Collects the tasks of one list for export. It fetches them already filtered by the fragment's
 * creation-date range. It then keeps only tasks whose recursively resolved due date lies in the
 * selected export range. Due dates are memoised in a map supplied by the caller.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.util.ActorSDKMessenger.messenger

suspend fun ProjectExportPickerFragment.filterTasksForExport(
    vm: ProjectViewModel,
    taskList: TaskListModel,
    dueDateCache: MutableMap<Long, Long?>
): List<TaskModel> {
    return vm.getListTasksWithCreationAndDueDateFilter(
        peer!!,
        taskList.randomId,
        creationStartDate,
        creationEndDate,
        0,
        0
    ).filter {
        // Due dates are resolved recursively, so they are cached per task
        val dueDate = dueDateCache.getOrPut(it.randomId) {
            // getOrPut treats a stored null as missing, so tasks without a due date are resolved
            // again on every call.
            messenger().projectModule.getDueDateRecursively(peer!!, it)
        }
        isDueDateInSelectedExportRange(dueDate)
    }
}
