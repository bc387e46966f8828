/*
 * Room database holding only NoteModel rows, reached through a lazily built process-wide instance.
 * getDatabase builds it once from the application context, and callers use noteDao for every
 * query. delete clears the note table through the same DAO.
 */
package im.actor.core.modules.note.storage

import androidx.annotation.MainThread
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

@Database(
    entities = [
        NoteModel::class
    ],
    version = 1
)
abstract class NoteStorage : RoomDatabase() {
    abstract fun noteDao(): NoteDao

    /**
     * Runs deleteAll on the calling thread; Room rejects database work on the main thread unless
     * the builder allows it.
     */
    fun delete() {
        noteDao().deleteAll()
    }

    companion object {
        /**
         * Volatile so a thread that reads INSTANCE outside the lock sees a fully published
         * database.
         */
        @Volatile
        private var INSTANCE: NoteStorage? = null

        @MainThread
        fun getDatabase(): NoteStorage {
            return INSTANCE ?: synchronized(this) {
                // Re-check under the lock so concurrent callers share one instance
                INSTANCE ?: run {
                    val instance = Room.databaseBuilder(
                        AndroidContext.getContext().applicationContext,
                        NoteStorage::class.java,
                        "note"
                    ).fallbackToDestructiveMigration().build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
