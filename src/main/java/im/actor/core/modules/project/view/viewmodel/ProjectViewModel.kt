/*
 * Serves tag, task-list and task queries for one peer, keyed on peer.peerId, through three DAOs
 * taken from the shared ProjectStorage database when the view model is built. Methods ending in
 * Live hand back the DAO's result as is, while the suspend methods must be called from a
 * coroutine. The two date-filter methods share one rule: an end date of 0 means "up to now", and
 * due-date filtering is dropped only when both due bounds are 0.
 */
package im.actor.core.modules.project.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.runtime.intl.DateFormatting

class ProjectViewModel(application: Application) : AndroidViewModel(application) {
    private val taskListDao = ProjectStorage.database.taskListDao()
    private val taskDao = ProjectStorage.database.taskDao()
    private val tagDao = ProjectStorage.database.tagDao()

    fun getTagsLive(peer: Peer) = tagDao.getAllLive(peer.peerId)

    suspend fun getTags(peer: Peer) = tagDao.getAll(peer.peerId)

    fun getTaskListsLive(peer: Peer, isArchived: Boolean = false) =
        taskListDao.getAllLive(peer.peerId, isArchived)

    /**
     * A null isArchived returns every list of the peer. Otherwise the archive-filtered query is
     * used, and if it yields null the unfiltered list is returned.
     */
    suspend fun getTaskLists(peer: Peer, isArchived: Boolean? = null): List<TaskListModel> {
        return when(isArchived){
            null -> taskListDao.getAll(peer.peerId)
            else -> taskListDao.getAll(peer.peerId, isArchived) ?: taskListDao.getAll(peer.peerId)
        }
    }

    fun getListTasksLive(peer: Peer, listId: Long, isArchived: Boolean = false) =
        taskDao.getListTasksLive(peer.peerId, listId, isArchived)

    fun getAllTasksLive(peer: Peer) =
        taskDao.getAllLive(peer.peerId)

    suspend fun getAllTasks(peer: Peer) =
        taskDao.getAll(peer.peerId)

    fun getAllOrphanTasksLive(peer: Peer, isArchive: Boolean = false) =
        taskDao.getAllOrphanLive(peer.peerId, isArchive)

    suspend fun getAllOrphanTasks(peer: Peer, isArchive: Boolean = false) =
        taskDao.getAllOrphan(peer.peerId, isArchive)

    suspend fun getTaskCount(peer: Peer, isArchived: Boolean): Int {
        return taskDao.getCount(peer.peerId, isArchived)
    }

    suspend fun getListTasksWithCreationAndDueDateFilter(
        peer: Peer, listId: Long,
        startCreationDate: Long,
        endCreationDate: Long,
        startDueDate: Long,
        endDueDate: Long
    ): List<TaskModel> {
        // An end bound of 0 is treated as open and replaced by the current time, so
        // endCreationDate = 0 queries creation dates from startCreationDate up to
        // DateFormatting.now().
        val finalEndCreationDate = if (endCreationDate == 0L) DateFormatting.now() else endCreationDate
        val finalEndDueDate = if (endDueDate == 0L) DateFormatting.now() else endDueDate
        // Due filtering applies unless both due bounds are 0. With startDueDate = 0 and endDueDate
        // = 500, the range 0..500 is still applied.
        return if (startDueDate == 0L && endDueDate == 0L) { // No Due Date
            taskDao.getListTasksWithCreationDateFilter(peer.peerId, listId, startCreationDate, finalEndCreationDate)
        } else {
            taskDao.getListTasksWithCreationAndDueDateFilter(peer.peerId, listId, startCreationDate, finalEndCreationDate, startDueDate, finalEndDueDate)
        }
    }

    /**
     * Same date rules as the list variant above, but counts tasks across all of the peer's lists
     * rather than returning one list's tasks.
     */
    suspend fun getTaskCountWithCreationAndDueDateFilter(
        peer: Peer,
        startCreationDate: Long,
        endCreationDate: Long,
        startDueDate: Long,
        endDueDate: Long
    ): Int {
        val finalEndCreationDate = if (endCreationDate == 0L) DateFormatting.now() else endCreationDate
        val finalEndDueDate = if (endDueDate == 0L) DateFormatting.now() else endDueDate
        return if (startDueDate == 0L && endDueDate == 0L) { // No Due Date
            taskDao.getCountTasksWithCreationDateFilter(peer.peerId, startCreationDate, finalEndCreationDate)
        } else {
            taskDao.getCountTasksWithCreationAndDueDateFilter(peer.peerId, startCreationDate, finalEndCreationDate, startDueDate, finalEndDueDate)
        }
    }
}
