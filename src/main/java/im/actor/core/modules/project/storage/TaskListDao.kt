/*
 * Room builds this DAO's implementation from the annotated SQL, with list rows keyed by peerId and
 * randomId. The multi-row queries return lists by descending sortKey, the reverse of the ascending
 * order TaskDao uses for cards.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TaskListDao {

    /**
     * A row that conflicts with a stored key replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(taskListModels: List<TaskListModel>)

    @Query("delete from task_lists where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from task_lists where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("update task_lists set isPending = :isPending where peerId = :peerId and randomId = :randomId")
    fun updateTaskListPending(peerId: Int, randomId: Long, isPending: Boolean)

    @Query("select * from task_lists where peerId = :peerId and isArchived = :isArchived order by sortKey desc")
    fun getAllLive(peerId: Int, isArchived: Boolean): LiveData<List<TaskListModel>>

    /**
     * Has no isArchived filter, so archived and active lists come back together.
     */
    @Query("select * from task_lists where peerId = :peerId order by sortKey desc")
    suspend fun getAll(peerId: Int): List<TaskListModel>

    @Query("select * from task_lists where peerId = :peerId and isArchived = :isArchived order by sortKey desc")
    suspend fun getAll(peerId: Int, isArchived: Boolean): List<TaskListModel>

    /**
     * Gives null when the peer has no such list.
     */
    @Query("select * from task_lists where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TaskListModel?

    @Query("select * from task_lists where peerId = :peerId and randomId = :randomId")
    fun getSync(peerId: Int, randomId: Long): TaskListModel?

    @Query("select * from task_lists where randomId = :randomId")
    fun getById(randomId: Long): LiveData<TaskListModel>
}
