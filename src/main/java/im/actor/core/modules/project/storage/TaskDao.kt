/*
 * Room data access for the Tasks table, mostly scoped to one peer and to the archived flag. List
 * membership comes from joining ProjectLists_tasks on peerId and randomTaskId, so a task shows in
 * a list only through a link row. Suspend, LiveData and blocking variants of the same queries
 * serve coroutines, observers and synchronous callers. The calendar queries at the end ignore
 * peerId and select tasks by a user pattern instead.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

@Dao
interface TaskDao {

    /**
     * With the default isArchived of false, this returns only the peer's active tasks.
     */
    @Query("SELECT * FROM Tasks WHERE peerId = :peerId AND archived = :isArchived")
    fun getAllSync(peerId: Int, isArchived: Boolean = false): List<TaskModel>

    @Query("SELECT * FROM Tasks WHERE peerId = :peerId AND archived = :isArchived")
    fun getAllLive(peerId: Int, isArchived: Boolean = false): LiveData<List<TaskModel>>

    @Query("SELECT * FROM Tasks WHERE peerId = :peerId AND archived = :isArchived")
    suspend fun getAll(peerId: Int, isArchived: Boolean = false): List<TaskModel>

    /**
     * As an operator, a call can be written dao[peerId, rid]; it returns null when no such task
     * exists.
     */
    @Query("SELECT * FROM Tasks WHERE peerId = :peerId AND randomId = :randomId")
    suspend operator fun get(peerId: Int, randomId: Long): TaskModel?

    @Query("SELECT count(*) FROM Tasks WHERE peerId = :peerId AND archived = :isArchived")
    suspend fun getCount(peerId: Int, isArchived: Boolean): Int

    /**
     * Blocking form of get, for callers outside a coroutine.
     */
    @Query("SELECT * FROM Tasks WHERE peerId = :peerId AND randomId = :randomId")
    fun getSync(peerId: Int, randomId: Long): TaskModel?

    @Query("delete from Tasks where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Clears only Tasks rows; this query leaves ProjectLists_tasks untouched.
     */
    @Query("delete from Tasks where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * A conflict on (peerId, randomId) replaces the whole stored row with the new model.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(taskModels: List<TaskModel>)

    /**
     * Active tasks of one list: the join keeps only tasks that have a link row for listId under
     * the same peer.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and ProjectLists_tasks.peerId = :peerId and ProjectLists_tasks.randomListId = :listId and tasks.archived = 0")
    fun getListTasksLive(peerId: Int, listId: Long): LiveData<List<TaskModel>>

    /**
     * Same join as the overload above, but the archived state is chosen by the caller.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and ProjectLists_tasks.peerId = :peerId and ProjectLists_tasks.randomListId = :listId and tasks.archived = :isArchived")
    fun getListTasksLive(peerId: Int, listId: Long, isArchived: Boolean): LiveData<List<TaskModel>>

    /**
     * One-shot form of the active-task list query.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and ProjectLists_tasks.peerId = :peerId and ProjectLists_tasks.randomListId = :listId and tasks.archived = 0")
    suspend fun getListTasks(peerId: Int, listId: Long): List<TaskModel>

    /**
     * Orphans are tasks with no link row in any list, since the NOT IN compares the (peerId,
     * randomId) pair against every link.
     */
    @Query("select tasks.* from tasks where tasks.peerId = :peerId and tasks.archived = :isArchived and (tasks.peerId, tasks.randomId) not in (select ProjectLists_tasks.peerId, ProjectLists_tasks.randomTaskId from ProjectLists_tasks)")
    suspend fun getAllOrphan(peerId: Int, isArchived: Boolean): List<TaskModel>

    /**
     * LiveData form of getAllOrphan, re-run as Tasks changes.
     */
    @Query("select tasks.* from tasks where tasks.peerId = :peerId and tasks.archived = :isArchived and (tasks.peerId, tasks.randomId) not in (select ProjectLists_tasks.peerId, ProjectLists_tasks.randomTaskId from ProjectLists_tasks)")
    fun getAllOrphanLive(peerId: Int, isArchived: Boolean): LiveData<List<TaskModel>>

    /**
     * Narrows a list's active tasks to those the user sent or is assigned; userId defaults to the
     * current user's uid, read at each call.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and ProjectLists_tasks.peerId = :peerId and ProjectLists_tasks.randomListId = :listId and tasks.archived = 0  and (senderUid = :userId or assignee = :userId)")
    fun getMyListTasksLive(peerId: Int, listId: Long, userId: Int = ActorSDKMessenger.myUid()): LiveData<List<TaskModel>>

    /**
     * Updates only the pending flag; when no row matches, nothing changes.
     */
    @Query("UPDATE Tasks SET pending = :isPending WHERE peerId = :peerId and randomId = :randomId ")
    fun updateTaskPending(peerId: Int, randomId: Long, isPending: Boolean)

    /**
     * Substring search over title or description, with archived tasks included. For example, "bug"
     * matches the title "Fix bug in list". Any % or _ in the query acts as a LIKE wildcard.
     */
    @Query(
        "SELECT * FROM Tasks WHERE peerId = :peerId " +
                "AND (title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%')"
    )
    suspend fun getByTitleAndDesc(peerId: Int, query: String): List<TaskModel>

    /**
     * Adds a taskNumber match that has a wildcard only in front, so it is a suffix match. For
     * example, "42" matches task numbers 42 and 142 but not 420.
     */
    @Query(
        "SELECT * FROM Tasks WHERE peerId = :peerId " +
                "AND (title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%' OR taskNumber LIKE '%' || :query)"
    )
    suspend fun getByTitleAndDescAndTaskNumber(peerId: Int, query: String): List<TaskModel>

    /**
     * Both creation bounds are inclusive, and the newest tasks come first.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and ProjectLists_tasks.peerId = :peerId and ProjectLists_tasks.randomListId = :listId AND tasks.createDate >= :startCreationDate AND tasks.createDate <= :endCreationDate and tasks.archived = 0 ORDER BY createDate DESC")
    suspend fun getListTasksWithCreationDateFilter(peerId: Int, listId: Long, startCreationDate: Long, endCreationDate: Long): List<TaskModel>

    /**
     * Both ranges are inclusive. A row with a NULL dueDateTime fails the comparison and is left
     * out. Results sort by createDate, with dueDateTime breaking ties.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and ProjectLists_tasks.peerId = :peerId and ProjectLists_tasks.randomListId = :listId AND tasks.dueDateTime >= :startDueDate AND tasks.dueDateTime <= :endDueDate AND tasks.createDate >= :startCreationDate AND tasks.createDate <= :endCreationDate and tasks.archived = 0  ORDER BY createDate DESC, dueDateTime DESC")
    suspend fun getListTasksWithCreationAndDueDateFilter(peerId: Int, listId: Long, startCreationDate: Long, endCreationDate: Long,startDueDate: Long, endDueDate: Long): List<TaskModel>


    /**
     * Matches on taskId across all peers, and only for tasks linked to a list; a task with several
     * link rows comes back once per link.
     */
    @Query("select tasks.* from ProjectLists_tasks, tasks where tasks.peerId = ProjectLists_tasks.peerId and tasks.randomId = ProjectLists_tasks.randomTaskId and tasks.taskId in (:taskIds)")
    suspend fun getTasksById(taskIds: List<Long>): List<TaskModel>

    /**
     * Counts the peer's active tasks in every list and in none, since there is no join, so it can
     * exceed the per-list query's size.
     */
    @Query("SELECT count(*) FROM tasks where peerId = :peerId AND createDate >= :startCreationDate AND createDate <= :endCreationDate and archived = 0")
    suspend fun getCountTasksWithCreationDateFilter(peerId: Int, startCreationDate: Long, endCreationDate: Long): Int

    /**
     * Counting form of the combined date filter, again over the whole peer with inclusive bounds.
     */
    @Query("SELECT count(*) FROM tasks where peerId = :peerId AND dueDateTime >= :startDueDate AND dueDateTime <= :endDueDate AND createDate >= :startCreationDate AND createDate <= :endCreationDate and archived = 0")
    suspend fun getCountTasksWithCreationAndDueDateFilter(peerId: Int, startCreationDate: Long, endCreationDate: Long,startDueDate: Long, endDueDate: Long): Int

    /**
     * Overwriting createDate moves the task within the creation-date filters and their ordering.
     */
    @Query("UPDATE Tasks SET createDate = :date WHERE peerId = :peerId AND randomId = :randomId")
    fun updateTaskDate(peerId: Int, randomId: Long, date: Long)

    /**
     * The workspace calendar's tasks: user is a LIKE pattern matched against member and supervisor
     * ids, such as "%12%".
     */
    @Query("SELECT * FROM Tasks WHERE archived = 0 AND (member_user_ids LIKE :user OR supervisorIds LIKE :user)")
    fun getMyTasks(user: String): LiveData<List<TaskModel>>

    /**
     * The due window is half-open: from is included and to is excluded. For example, from 100 and
     * to 200 takes 100 through 199, unlike the inclusive list filters.
     */
    @Query("SELECT * FROM Tasks WHERE archived = 0 AND (member_user_ids LIKE :user OR supervisorIds LIKE :user) AND dueDateTime >= :from AND dueDateTime < :to")
    fun getTasksByDueDate(user: String, from: Long, to: Long): LiveData<List<TaskModel>>

    /**
     * Only a lower bound on start_date, so every task starting at or after from is included.
     */
    @Query("SELECT * FROM Tasks WHERE archived = 0 AND (member_user_ids LIKE :user OR supervisorIds LIKE :user) AND start_date >= :from")
    fun getTasksByStartDate(user: String, from: Long): LiveData<List<TaskModel>>
}
