/*
 * Exposes the signed-in user's meetings and tasks from the meeting and project storages as
 * LiveData for a calendar screen, in three forms each: everything, items inside a from–to window,
 * and items from a start time on. Each method builds a pattern from the current uid and passes it,
 * with any times, straight to a DAO query, so the ViewModel holds no state beyond the two DAO
 * references taken at construction.
 */
package im.actor.core.modules.workspace.calendar.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.modules.meeting.storage.MeetingDao
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskDao
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger

class CalendarViewModel(application: Application) : AndroidViewModel(application) {

    private val meetingDao: MeetingDao = MeetingStorage.getDatabase().meetingDao()

    private val taskDao: TaskDao = ProjectStorage.getDatabase().taskDao()

    fun getMyMeetings(): LiveData<List<MeetingModel>> {
        // The uid is read on every call rather than cached, so results follow whoever is signed in
        // at that moment; the same %uid% pattern, with % on both sides, goes to all six queries.
        return meetingDao.getUserMeetings("%${ActorSDKMessenger.myUid()}%")
    }

    fun getSelectedDayMeeting(from: Long, to: Long): LiveData<List<MeetingModel>> {
        return meetingDao.getUserMeetingsByDate("%${ActorSDKMessenger.myUid()}%", from, to)
    }

    fun getAgendaMeetings(from: Long): LiveData<List<MeetingModel>> {
        return meetingDao.getUserMeetingsByStartDate("%${ActorSDKMessenger.myUid()}%", from)
    }

    fun getMyTasks(): LiveData<List<TaskModel>> {
        return taskDao.getMyTasks("%${ActorSDKMessenger.myUid()}%")
    }

    fun getSelectedDayTasks(from: Long, to: Long): LiveData<List<TaskModel>> {
        return taskDao.getTasksByDueDate("%${ActorSDKMessenger.myUid()}%", from, to)
    }

    fun getAgendaTasks(from: Long): LiveData<List<TaskModel>> {
        return taskDao.getTasksByStartDate("%${ActorSDKMessenger.myUid()}%", from)
    }
}
