package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.project.storage.TaskModel

import kotlin.comparisons.compareValues

/**
 * A Comparator that orders TaskModels by their `due_date`.
 */
class TaskDueDateComparator : Comparator<TaskModel> {
    /**
     * A null due_date sorts before any set one, and equal dates return zero.
     */
    override fun compare(o1: TaskModel, o2: TaskModel): Int {
        return compareValues(o1.due_date, o2.due_date)
    }
}
