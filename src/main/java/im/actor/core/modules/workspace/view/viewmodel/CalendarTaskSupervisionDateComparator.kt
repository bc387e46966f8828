/*
 * Orders calendar task wrappers by the supplied thenBy comparator first and by the wrapped task's
 * supervision date second, in the same way as the plain TaskModel version.
 */
package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.workspace.storage.CalendarUiTaskModel

import kotlin.comparisons.compareValues

/**
 * The [TaskSupervisionDateComparator] counterpart for CalendarUiTaskModels, using their TaskModel.
 */
class CalendarTaskSupervisionDateComparator(
    private val thenBy: Comparator<CalendarUiTaskModel>
) : Comparator<CalendarUiTaskModel> {
    override fun compare(o1: CalendarUiTaskModel, o2: CalendarUiTaskModel): Int {
        val result = thenBy.compare(o1, o2)
        return if (result == 0) {
            // compareValues puts a null supervision date before any set one.
            compareValues(o1.taskModel.supervisionDate, o2.taskModel.supervisionDate)
        } else {
            result
        }
    }
}
