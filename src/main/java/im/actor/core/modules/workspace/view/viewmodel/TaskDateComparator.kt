package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.project.storage.TaskModel

import kotlin.comparisons.compareValues

/**
 * A Comparator that uses [thenBy] first and, when it reports a tie, orders TaskModels by their date.
 */
class TaskDateComparator(private val thenBy: Comparator<TaskModel>) : Comparator<TaskModel> {
    override fun compare(o1: TaskModel, o2: TaskModel): Int {
        // The wrapped comparator takes priority; a non-zero result from it is returned unchanged.
        val result = thenBy.compare(o1, o2)
        return if (result == 0) {
            // Date only breaks ties; a null date sorts first.
            compareValues(o1.date, o2.date)
        } else {
            result
        }
    }
}
