/*
 * Keeps one process-wide Room database of forum sections and subjects, built on the first read of
 * database. itemDao gives the queries, and delete drops every row of one forum.
 */
package im.actor.core.modules.forum.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * The forums' sections and subjects (Room).
 */
@Database(entities = [ItemModel::class], version = 1)
abstract class ForumStorage : RoomDatabase() {

    abstract fun itemDao(): ItemDao

    /**
     * Forgets one forum's items.
     */
    fun delete(peerId: Int) {
        itemDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var instance: ForumStorage? = null

        val database: ForumStorage
            get() = instance ?: synchronized(this) {
                // The second null check, under the lock, makes two racing threads build only one
                // database. A schema version change drops the data instead of migrating it.
                instance ?: Room.databaseBuilder(AndroidContext.getContext().applicationContext,
                    ForumStorage::class.java, "forum").fallbackToDestructiveMigration().allowMainThreadQueries().build()
                    .also { instance = it }
            }
    }
}
