/*
 * Orders calendar task wrappers by the supplied thenBy comparator, falling back to the wrapped
 * task's date only when thenBy reports a tie.
 */
package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.workspace.storage.CalendarUiTaskModel

import kotlin.comparisons.compareValues

/**
 * The [TaskDateComparator] counterpart for CalendarUiTaskModels, using their TaskModel.
 */
class CalendarTaskDateComparator(private val thenBy: Comparator<CalendarUiTaskModel>) : Comparator<CalendarUiTaskModel> {
    override fun compare(o1: CalendarUiTaskModel, o2: CalendarUiTaskModel): Int {
        val result = thenBy.compare(o1, o2)
        return if (result == 0) {
            // compareValues puts a null date before any non-null one, so undated tasks come first
            // among ties.
            compareValues(o1.taskModel.date, o2.taskModel.date)
        } else {
            result
        }
    }
}
