/*
 * Builds the workspace calendar UI state from event lists. It loads full task, meeting and
 * decision records by event id and copies each event's dates onto its task. Overdue tasks sort by
 * due date first, other tasks by status first. Everything then goes to applyUiState on the Main
 * dispatcher. It must be called from a coroutine, and the data-access calls run on the caller's
 * dispatcher.
 */
package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.storage.CalendarUiTaskModel
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.WorkspaceFilterVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WorkspaceViewModel.recalculateUiStateTasks(
    projectEventTasks: List<EventModel>,
    overDueTasks: List<EventModel>,
    meetings: List<EventModel>,
    decision: List<EventModel>,
    taskTypeRandomIdFilterTypeMap: HashMap<Long, Int>,
    filterList: List<WorkspaceFilterVM>,
    showOverdue: Boolean,
    showMeetings: Boolean,
    showTasks: Boolean,
    isMonthViewSelected: Boolean,
    showall: Boolean,
    isToday: Boolean
) {
    // Events are keyed by randomId, so if two events share an id, the later one wins.
    val eventTaskMap = projectEventTasks.associateBy { it.randomId }
    val overDueEventTaskMap = overDueTasks.associateBy { it.randomId }
    // compareBy puts null values first, so tasks with no status or due date lead the list.
    val taskComparator = compareBy<CalendarUiTaskModel> { it.task?.status }
        .thenBy { it.task?.due_date }
        .thenBy { it.task?.randomId }
    val overDueTaskComparator = compareBy<TaskModel> { it.due_date }
        .thenBy { it.status }
        .thenBy { it.randomId }

    val overDueTasksList = taskDao.getTasksById(overDueTasks.map { it.randomId })
        .map { task ->
            val event = overDueEventTaskMap[task.randomId]
            if (event != null) {
                // The event's startDate becomes due_date, which places the task on its event day;
                // start_date is kept unless the event supplies taskStartDate.
                task.copy(
                    start_date = event.taskStartDate ?: task.start_date,
                    due_date = event.startDate
                )
            } else task
        }.sortedWith(overDueTaskComparator)

    // Same date overlay as for overdue tasks; the type defaults to the projects filter when the id
    // is missing from the map.
    val projectEvent = taskDao.getTasksById(projectEventTasks.map { it.randomId })
        .map { task ->

            CalendarUiTaskModel(task =
            eventTaskMap[task.randomId]?.let { event ->
                task.copy(
                    start_date = event.taskStartDate ?: task.start_date,
                    due_date = event.startDate
                )
            } ?: task,
                taskType = taskTypeRandomIdFilterTypeMap[task.randomId] ?: WorkspaceFilterVM.FILTER_ID_PROJECTS
            )
        }.sortedWith(taskComparator)

    // Meetings come first, then decisions are appended; neither is sorted here.
    val meetingTaskEvent = meetingDao.getMeetingsById(meetings.map { it.randomId })
        .plus(
            decisionDao.getDecisionsById(decision.map { it.randomId })
        )
    // Takes a snapshot of the notes LiveData, or an empty list if it has never been set.
    val plannerNotes = _notesLiveData.value ?: emptyList()
    // Only applyUiState moves to the main thread; the database reads above stay on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        applyUiState(
            groupByDay = projectEvent,
            meetingEvents = meetingTaskEvent,
            overDueTasksTemp = overDueTasksList,
            notesEventsTemp = plannerNotes,
            filterList = filterList,
            showOverdue = showOverdue,
            showMeetings = showMeetings,
            showTasks = showTasks,
            isCalendarMonthTypeSelected = isMonthViewSelected,
            isShowAllSelected = showall,
            isTodayButtonClicked = isToday
        )
    }
}
