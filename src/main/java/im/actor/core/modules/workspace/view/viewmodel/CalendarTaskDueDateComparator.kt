package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.workspace.storage.CalendarUiTaskModel

import kotlin.comparisons.compareValues

/**
 * A Comparator that orders CalendarUiTaskModels by the due date of their TaskModel.
 */
class CalendarTaskDueDateComparator : Comparator<CalendarUiTaskModel> {
    /**
     * Only the wrapped TaskModel's due date counts; a null date sorts first, and other fields
     * never break ties.
     */
    override fun compare(o1: CalendarUiTaskModel, o2: CalendarUiTaskModel): Int {
        return compareValues(o1.taskModel.due_date, o2.taskModel.due_date)
    }
}
