/*
 * Rebuilds the workspace UI state from the given lists and toggles in a single assignment to
 * _uiState, so its observers receive one complete new value. The three load-more flags are not
 * parameters; they are read from the not-loaded dialog holders when the call is made.
 */
package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.meeting.storage.CalendarMeetingItem
import im.actor.core.modules.note.storage.NoteModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.storage.CalendarUiTaskModel
import im.actor.core.modules.workspace.storage.WorkspaceFilterVM

/**
 * Show-all is forced off in month view: isMonthViewSelected true with showAll true gives false. A
 * non-empty not-loaded list sets its load-more flag to true.
 */
internal fun WorkspaceViewModel.updateUiState(
    projectTasks: List<CalendarUiTaskModel>,
    meetingsAndDecisions: List<CalendarMeetingItem>,
    overdueTasks: List<TaskModel>,
    currentNotes: List<NoteModel>,
    filterList: List<WorkspaceFilterVM>,
    showOverdue: Boolean,
    showMeetings: Boolean,
    showTasks: Boolean,
    isMonthViewSelected: Boolean,
    showAll: Boolean,
    isToday: Boolean
) {
    // A list that has not been loaded yet (null) still shows the "load more" button.
    _uiState.value = WorkspaceViewModel.WorkspaceUiState(
        projectTasks,
        meetingsAndDecisions,
        overdueTasks,
        currentNotes,
        filterList,
        showOverdue,
        showMeetings,
        showTasks,
        !isMonthViewSelected && showAll,
        isToday,
        _allNotLoadedProjectDialogs.value?.isNotEmpty() ?: true,
        _allNotLoadedMeetingDialogs.value?.isNotEmpty() ?: true,
        _allNotLoadedNoteDialogs.value?.isNotEmpty() ?: true
    )
}
