package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.project.storage.TaskModel

import kotlin.comparisons.compareValues

/**
 * A Comparator that uses [thenBy] first and, when it reports a tie, orders TaskModels by their supervision date.
 */
class TaskSupervisionDateComparator(private val thenBy: Comparator<TaskModel>) : Comparator<TaskModel> {
    override fun compare(o1: TaskModel, o2: TaskModel): Int {
        // The wrapped comparator always decides first, so wrapping order sets precedence between
        // keys.
        val result = thenBy.compare(o1, o2)
        return if (result == 0) {
            // Supervision date only breaks ties; a null date sorts before a set one.
            compareValues(o1.supervisionDate, o2.supervisionDate)
        } else {
            result
        }
    }
}
