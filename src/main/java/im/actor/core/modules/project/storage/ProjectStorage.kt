package im.actor.core.modules.project.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of every project's task lists, tasks, tags and stream, keyed by peer id.
 */
@Database(entities = [TaskListModel::class, TaskModel::class, TagModel::class, ActModel::class], version = 1, exportSchema = false)
abstract class ProjectStorage : RoomDatabase() {
    abstract fun taskListDao(): TaskListDao
    abstract fun taskDao(): TaskDao
    abstract fun tagDao(): TagDao
    abstract fun actDao(): ActDao

    /**
     * Removes every row of one project.
     */
    fun delete(peerId: Int) {
        taskListDao().deleteByPeer(peerId)
        taskDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
        actDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: ProjectStorage? = null

        val database: ProjectStorage
            @JvmName("database") get() = getDatabase()

        /**
         * Main-thread reads are allowed: cards and the stream read tasks, lists and tags
         * synchronously while they bind.
         */
        fun getDatabase(): ProjectStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ProjectStorage::class.java,
                    "project"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
